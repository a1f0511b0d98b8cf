// Stand-in for the game's text field: it holds the text, shows a hint while empty and tells its
// listener when the user changes the text.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String           text     = "";
    private String           hint     = "";
    private Consumer<String> listener = text -> {};

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 narration) {
        super(x, y, width, height);
    }

    public void method_1852(String text) { this.text = text; }

    public void method_1863(Consumer<String> listener) { this.listener = listener; }

    public void method_1887(String hint) { this.hint = hint; }

    void type(String newText) {
        text = newText;
        listener.accept(newText);
    }

    @Override
    String text() { return "field: " + (text.isEmpty() ? "(" + hint + ")" : text); }
}
