/*
 * Client entrypoint: loads the presets, registers a keybinding that opens the settings screen, and
 * adds an end-of-tick handler. Preset keys are not registered bindings; the handler polls each
 * preset's raw key code every tick and applies a preset on a fresh press. It reads PresetConfig's
 * list on every tick, so edits made in the screen take effect on the next tick.
 */
package com.priremex;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResourcePackSwitcher implements ClientModInitializer {

    public static final String MOD_ID = "priremex";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Keybinding category built from the identifier priremex:main.
     */
    public static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
        class_2960.method_60655("priremex", "main")
    );

    public static class_304 openGuiKey;
    /**
     * One flag per preset, by index, recording whether that preset's key was down on the previous
     * tick.
     */
    private static boolean[] prevKeyHeld = new boolean[0];

    @Override
    public void onInitializeClient() {
        LOGGER.info("ResourcePack Switcher loaded!");
        // Loaded before the tick handler is registered, so the first tick already sees the saved
        // presets.
        PresetConfig.load();

        // Created with key code -1, the same value this mod uses for an unbound preset.
        openGuiKey = KeyBindingHelper.registerKeyBinding(
            new class_304("key.priremex.open_gui", class_3675.class_307.field_1668, -1, CATEGORY)
        );

        ClientTickEvents.END_CLIENT_TICK.register(client -> {

            if (openGuiKey.method_1436()) {
                // With a null parent, the screen's Done and Escape handlers pass null to
                // method_1507.
                client.method_1507(new ResourcePackSwitcherScreen(null));
            }

            List<PresetConfig.Preset> presets = PresetConfig.getPresets();
            // Sized to match the list so the loop below can index it; reallocating clears every
            // flag, so after an add or a remove a key that is still held counts as newly pressed.
            if (prevKeyHeld.length != presets.size()) {
                prevKeyHeld = new boolean[presets.size()];
            }

            // Fire a preset only on the tick its key goes down
            for (int i = 0; i < presets.size(); i++) {
                int keyCode = presets.get(i).keyCode;
                // Unbound presets are skipped and their flag is cleared.
                if (keyCode == -1) {
                    prevKeyHeld[i] = false;
                    continue;
                }
                boolean heldNow = class_3675.method_15987(
                    client.method_22683(), keyCode
                );
                // This is edge detection: holding the key down applies the preset once, not every
                // tick. While a screen is open (chat, a text field) the key is only recorded.
                if (heldNow && !prevKeyHeld[i] && client.field_1755 == null) {
                    applyPreset(client, presets.get(i));
                }
                prevKeyHeld[i] = heldNow;
            }
        });
    }

    public static void rebuildKeybinds() {
    }

    /**
     * Does nothing while field_1724 is null; otherwise it applies the packs and sends a status
     * message, e.g. a preset "PvP" with 3 packs gives "Applied preset: PvP (3 pack(s))", while any
     * preset with no packs reports Vanilla, whatever its name.
     */
    private void applyPreset(class_310 client, PresetConfig.Preset preset) {
        if (client.field_1724 == null) return;

        ResourcePackHelper.applyPacks(client, preset.packs);

        String msg = preset.packs.isEmpty()
            ? "§aResource packs disabled (Vanilla)"
            : "§aApplied preset: §e" + preset.name
            + " §7(" + preset.packs.size() + " pack(s))";

        client.field_1724.method_7353(class_2561.method_43470(msg), true);
    }
}
