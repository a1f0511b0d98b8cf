// Stand-in for the game's options: the game's own key bindings with their usual keys, and the
// mods' registered ones.
package net.minecraft;

public class class_315 {
    public class_304[] field_1839 = {
        game("key.forward", 87), game("key.inventory", 69), game("key.drop", 81), game("key.chat", 84)
    };

    private static class_304 game(String id, int key) {
        return new class_304(id, class_3675.class_307.field_1668, key,
            class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "game")));
    }
}
