// Stand-in for the game window: it keeps the set of keys held down.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1041 {
    final Set<Integer> held = new HashSet<>();
}
