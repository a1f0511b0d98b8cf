// Stand-in for the game's draw context: it prints each text and tooltip that is drawn. Text whose
// colour has zero alpha is skipped, as the game skips it.
package net.minecraft;

import java.util.List;
import java.util.stream.Collectors;

public class class_332 {
    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        if ((color >>> 24) != 0) System.out.println("  text: " + text.getString());
    }

    public void method_51434(class_327 renderer, List<class_2561> lines, int x, int y) {
        System.out.println("  tooltip: " + lines.stream().map(class_2561::getString).collect(Collectors.joining(" | ")));
    }
}
