// Stand-in for Mod Menu's config screen factory: it makes the mod's screen with Mod Menu's as parent.
package com.terraformersmc.modmenu.api;

import net.minecraft.class_437;

public interface ConfigScreenFactory<S extends class_437> {
    S create(class_437 parent);
}
