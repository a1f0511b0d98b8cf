// Stand-in for the game's screen: it keeps its widgets, draws them, and closes on Escape.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public class class_437 {
    public final class_2561 field_22785;
    public int              field_22789;
    public int              field_22790;
    public class_327        field_22793;
    public class_310        field_22787;
    final List<class_339>   widgets = new ArrayList<>();

    protected class_437(class_2561 title) { field_22785 = title; }

    void init(class_310 client) {
        field_22787 = client;
        field_22789 = 854;
        field_22790 = 480;
        field_22793 = new class_327();
        method_25426();
    }

    protected void method_25426() {}

    protected void method_37067() { widgets.clear(); }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    /**
     * The game's screen also passes other keys to its focused widget and handles Tab; this one
     * only closes on Escape.
     */
    public boolean method_25404(class_11908 key) {
        if (key.comp_4795() != GLFW.GLFW_KEY_ESCAPE) return false;
        method_25419();
        return true;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : widgets) widget.render(mouseX, mouseY);
    }

    public void method_25419() { field_22787.method_1507(null); }
}
