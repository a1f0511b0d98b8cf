// Stand-in for the game's button: it shows a label and runs its press action unless inactive.
package net.minecraft;

public class class_4185 extends class_339 {
    private class_2561       label;
    private final class_4241 onPress;

    private class_4185(class_2561 label, class_4241 onPress, int x, int y, int width, int height) {
        super(x, y, width, height);
        this.label   = label;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 label, class_4241 onPress) {
        return new class_7840(label, onPress);
    }

    public void method_25355(class_2561 label) { this.label = label; }

    void press() {
        if (field_22763) onPress.onPress(this);
    }

    @Override
    String text() { return "button: " + label.getString(); }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 label;
        private final class_4241 onPress;
        /**
         * The game's builder defaults to 150 by 20; these start at zero, so a button not given a
         * position is never clicked.
         */
        private int              x, y, width, height;

        class_7840(class_2561 label, class_4241 onPress) {
            this.label   = label;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x      = x;
            this.y      = y;
            this.width  = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(label, onPress, x, y, width, height); }
    }
}
