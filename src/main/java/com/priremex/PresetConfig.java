/*
 * Holds the presets in one static list and stores them as priremex.json in the Fabric config
 * directory, as a JSON array of objects with name, keyCode and packs. load() runs at client start
 * and either reads the file or creates and writes a default preset. Screens edit the live list
 * from getPresets() in place and then call save(), which writes the whole list back.
 */
package com.priremex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.lwjgl.glfw.GLFW;

public class PresetConfig {

    /**
     * Mutable entry that the screens edit directly; a keyCode of -1 marks a preset with no key
     * bound.
     */
    public static class Preset {
        public String name;
        public int keyCode;
        public List<String> packs;

        public Preset(String name, int keyCode, List<String> packs) {
            this.name    = name;
            this.keyCode = keyCode;
            // Copying makes the list modifiable even when it is given List.of(), as the default
            // preset is; the pack picker adds to and removes from this list.
            this.packs   = new ArrayList<>(packs);
        }
    }

    /**
     * Resolved once, when the class is first used.
     */
    private static final Path CONFIG_PATH =
        FabricLoader.getInstance().getConfigDir().resolve("priremex.json");

    /**
     * load() reassigns this, so a reference taken from getPresets() before load() points at the
     * old list; the screens clear and refill it rather than replacing it.
     */
    private static List<Preset> presets = new ArrayList<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Returns the live list, not a copy; callers that change it must call save() to persist the
     * change.
     */
    public static List<Preset> getPresets() { return presets; }

    public static void load() {
        // On first run there is no file, so one preset named Vanilla on F6 with no packs is
        // created and written at once.
        if (!Files.exists(CONFIG_PATH)) {
            presets = new ArrayList<>();
            presets.add(new Preset("Vanilla", GLFW.GLFW_KEY_F6, List.of()));
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            // Each element must be an object with name, keyCode and packs; a missing key or a
            // wrong type throws and ends in the catch below.
            JsonArray arr   = GSON.fromJson(reader, JsonArray.class);
            presets         = new ArrayList<>();
            for (JsonElement el : arr) {
                JsonObject obj = el.getAsJsonObject();
                String name    = obj.get("name").getAsString();
                int keyCode    = obj.get("keyCode").getAsInt();
                List<String> packs = new ArrayList<>();
                for (JsonElement p : obj.getAsJsonArray("packs"))
                    packs.add(p.getAsString());
                presets.add(new Preset(name, keyCode, packs));
            }
        } catch (Exception e) {
            // Any failure drops every preset, including entries already parsed. The error is logged
            // and the file is copied to priremex.json.bak, so the next save() does not lose it.
            ResourcePackSwitcher.LOGGER.error("Failed to load config, keeping a copy in priremex.json.bak", e);
            presets = new ArrayList<>();
            try {
                Files.copy(CONFIG_PATH, CONFIG_PATH.resolveSibling("priremex.json.bak"), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception copyError) {
                ResourcePackSwitcher.LOGGER.error("Failed to copy config", copyError);
            }
        }
    }

    /**
     * Rebuilds the JSON from the list on every call; the default list, for example, is written as
     * [{"name":"Vanilla","keyCode":295,"packs":[]}], pretty-printed.
     */
    public static void save() {
        JsonArray arr = new JsonArray();
        for (Preset p : presets) {
            JsonObject obj = new JsonObject();
            obj.addProperty("name",    p.name);
            obj.addProperty("keyCode", p.keyCode);
            JsonArray packs = new JsonArray();
            for (String pack : p.packs) packs.add(pack);
            obj.add("packs", packs);
            arr.add(obj);
        }
        // The writer truncates an existing file before writing; an I/O failure is only logged, so
        // the in-memory list and the file can then differ.
        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
            GSON.toJson(arr, writer);
        } catch (Exception e) {
            ResourcePackSwitcher.LOGGER.error("Failed to save config", e);
        }
    }
}
