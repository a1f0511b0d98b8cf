/*
 * Replaces the client's enabled resource packs with a preset's list and then calls method_1513 on
 * the client; any name the manager does not report as available is logged and left out.
 */
package com.priremex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_3283;

public class ResourcePackHelper {

    public static void applyPacks(class_310 client, List<String> packNames) {
        class_3283 manager = client.method_1520();
        manager.method_14445();

        List<String> newEnabled = new ArrayList<>();
        // "vanilla" always leads the list, so a preset with no packs enables it alone.
        newEnabled.add("vanilla");

        // Order follows the preset; for example ["file/a.zip", "file/gone.zip"] with only a.zip
        // present gives ["vanilla", "file/a.zip"].
        for (String pack : packNames) {
            Collection<String> available = manager.method_29206();
            if (available.contains(pack)) {
                newEnabled.add(pack);
            } else {
                ResourcePackSwitcher.LOGGER.warn("Pack '{}' not found in resourcepacks folder — skipping.", pack);
            }
        }

        manager.method_14447(newEnabled);
        client.method_1513();
    }
}
