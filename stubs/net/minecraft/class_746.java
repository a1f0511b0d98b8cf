// Stand-in for the game's player: it prints each message it is shown.
package net.minecraft;

public class class_746 {
    public void method_7353(class_2561 text, boolean overlay) {
        System.out.println((overlay ? "action bar: " : "chat: ") + text.getString());
    }
}
