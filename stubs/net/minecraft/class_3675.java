// Stand-in for the game's input: whether a key is held down in the window.
package net.minecraft;

public class class_3675 {
    public static boolean method_15987(class_1041 window, int keyCode) {
        return window.held.contains(keyCode);
    }

    public enum class_307 { field_1668 }
}
