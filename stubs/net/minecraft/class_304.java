// Stand-in for the game's key binding: it counts the presses of its key, and each one is used up
// when asked for.
package net.minecraft;

public class class_304 {
    final String      id;
    final class_11900 category;
    int               key;
    int               presses;

    public class_304(String id, class_3675.class_307 type, int key, class_11900 category) {
        this.id       = id;
        this.key      = key;
        this.category = category;
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public boolean method_1417(class_11908 event) {
        return key != -1 && key == event.comp_4795();
    }

    public String method_1431() { return id; }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
    }
}
