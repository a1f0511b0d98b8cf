// Stand-in for the game client (Minecraft): it holds the game dir, the options, the pack manager,
// the window, the player and the open screen.
package net.minecraft;

import java.io.File;

import org.lwjgl.glfw.GLFW;

public class class_310 {
    private static class_310 instance;

    public final File      field_1697;
    public final class_315 field_1690 = new class_315();
    public class_746       field_1724;
    final class_1041       window     = new class_1041();
    final class_3283       packs;
    public class_437       field_1755;

    class_310(File gameDir) {
        instance   = this;
        field_1697 = gameDir;
        packs      = new class_3283(new File(gameDir, "resourcepacks"));
        // Without a display this fails, and GLFW then names no key.
        GLFW.glfwInit();
    }

    public static class_310 method_1551() { return instance; }

    public class_3283 method_1520() { return packs; }

    public class_1041 method_22683() { return window; }

    public void method_1513() {
        System.out.println("resources reloaded: " + packs.enabled);
    }

    public void method_1507(class_437 newScreen) {
        field_1755 = newScreen;
        if (newScreen == null) {
            System.out.println("screen: none");
            return;
        }
        System.out.println("screen: " + newScreen.field_22785.getString());
        newScreen.init(this);
    }
}
