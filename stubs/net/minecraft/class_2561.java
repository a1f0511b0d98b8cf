// Stand-in for the game's text: a literal string, with the game's § colour codes left in it. It
// loads no language, so a translatable text shows its key, as the game does for a missing one.
package net.minecraft;

public class class_2561 {
    private final String text;

    private class_2561(String text) { this.text = text; }

    public static class_2561 method_43470(String text) { return new class_2561(text); }

    public static class_2561 method_43471(String key) { return new class_2561(key); }

    public String getString() { return text; }
}
