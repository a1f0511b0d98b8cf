// Stand-in for the game's widget: a box that is drawn with its text and knows whether the mouse is
// over it.
package net.minecraft;

public abstract class class_339 {
    final int       x, y, width, height;
    private boolean hovered;
    public boolean  field_22763 = true;

    class_339(int x, int y, int width, int height) {
        this.x      = x;
        this.y      = y;
        this.width  = width;
        this.height = height;
    }

    abstract String text();

    boolean contains(int mouseX, int mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    void render(int mouseX, int mouseY) {
        hovered = contains(mouseX, mouseY);
        System.out.println("  " + x + "," + y + " " + width + "x" + height + " " + text()
            + (field_22763 ? "" : " (inactive)"));
    }

    public boolean method_49606() { return hovered; }
}
