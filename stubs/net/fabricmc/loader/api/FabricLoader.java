// Stand-in for the Fabric loader: the config folder is the game dir's config/, created when asked for.
package net.fabricmc.loader.api;

import java.io.File;
import java.nio.file.Path;

import net.minecraft.class_310;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() {
        File dir = new File(class_310.method_1551().field_1697, "config");
        dir.mkdirs();
        return dir.toPath();
    }
}
