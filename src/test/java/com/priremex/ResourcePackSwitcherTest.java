/*
 * Runs the mod end to end: each call to run starts a separate JVM on the test's temporary game
 * dir, feeds it a script of commands, and returns everything the game printed. Tests then match
 * exact printed lines and the config file left behind. setUp has to come before run, because the
 * game reads config/priremex.json when it starts; a test that skips it starts with no config.
 * Calls to run within one test share the dir, which is how saving and loading across starts is
 * checked.
 */
package com.priremex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the stand-in game on its own game dir, as the README's start command does, so
 * the mod is loaded through fabric.mod.json. The commands are typed as a user would, and the test
 * reads what the game printed. Rows of the preset screen sit at y = 36 + 40 * row, with the name
 * field at x 232, the key button at 387, Packs at 467, Apply at 547 and the remove button at 612.
 */
class ResourcePackSwitcherTest {

    /**
     * Each click hits the top-left corner of a bottom button, which the preset screen lists at
     * 322,452 (Add Preset) and 432,452 (Done), 100x20 each; PICKER_DONE closes the pack picker and
     * returns to the preset screen.
     */
    private static final String ADD_PRESET  = "click 322 452";
    private static final String DONE        = "click 432 452";
    private static final String PICKER_DONE = "click 377 452";

    /**
     * A new empty directory per test, so nothing carries over between tests, while every run
     * within one test shares it.
     */
    @TempDir
    Path gameDir;

    /**
     * Uses the same java executable and class path as the test, so the stub game and the mod under
     * test load together; stderr is merged so that logged errors such as the config failure appear
     * in the returned text.
     */
    private String run(String... commands) throws Exception {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), "net.minecraft.Main", gameDir.toString())
            .redirectErrorStream(true).start();
        // All commands go in at once and the writer is closed, which ends the game's readLine
        // loop; without the close the game would keep waiting and readAllBytes would never return.
        try (Writer in = game.outputWriter(UTF_8)) {
            in.write(String.join("\n", commands) + "\n");
        }
        return new String(game.getInputStream().readAllBytes(), UTF_8);
    }

    /**
     * Writes the preset JSON exactly as given and creates each pack: a name ending in / becomes a
     * folder, any other name an empty file, so "Dark/" and "Bright.zip" give one of each.
     */
    private void setUp(String presets, String... packs) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(config(), presets);
        Path path = Files.createDirectories(gameDir.resolve("resourcepacks"));
        for (String pack : packs) {
            if (pack.endsWith("/")) Files.createDirectory(path.resolve(pack));
            else Files.createFile(path.resolve(pack));
        }
    }

    private Path config() { return gameDir.resolve("config/priremex.json"); }

    /**
     * Counts non-overlapping matches: limit -1 keeps trailing empty pieces, so a match at the very
     * end still counts, and quote makes characters such as § or ( literal. For example, "a|b|"
     * split on "|" gives 3 pieces, so 2 matches.
     */
    private static int count(String text, String part) { return text.split(Pattern.quote(part), -1).length - 1; }

    @Test
    void startLoadsTheModAndCreatesTheVanillaPreset() throws Exception {
        // With no config, startup writes one holding a single Vanilla preset on key 295, and the
        // bind line shows the open-gui binding registered unbound (-1) in category priremex:main.
        String out = run("bind key.priremex.open_gui 79");
        assertTrue(out.contains("ResourcePack Switcher loaded!"), out);
        assertTrue(out.contains("key.priremex.open_gui [priremex:main]: -1 -> 79"), out);
        assertEquals("[{\"name\":\"Vanilla\",\"keyCode\":295,\"packs\":[]}]",
            Files.readString(config()).replaceAll("\\s", ""));
    }

    @Test
    void hotkeyAppliesTheKnownPacksInOrder() throws Exception {
        setUp("[{\"name\":\"Dark\",\"keyCode\":65,\"packs\":[\"file/Dark\",\"file/Gone\",\"file/Bright.zip\"]},"
            + "{\"name\":\"Plain\",\"keyCode\":66,\"packs\":[]}]", "Dark/", "Bright.zip");
        // file/Gone has no pack on disk, so it is reported and left out while the others keep
        // their order after vanilla; the empty Plain preset disables every pack.
        String out = run("join", "press 65", "tick", "press 66", "tick");
        assertTrue(out.contains("Pack 'file/Gone' not found"), out);
        assertTrue(out.contains("resources reloaded: [vanilla, file/Dark, file/Bright.zip]\n"
            + "action bar: §aApplied preset: §eDark §7(3 pack(s))"), out);
        assertTrue(out.contains("resources reloaded: [vanilla]\naction bar: §aResource packs disabled (Vanilla)"), out);
    }

    @Test
    void hotkeyFiresOnceAPressOnlyInAWorldWithNoScreenAndNeverWhenUnbound() throws Exception {
        setUp("[{\"name\":\"A\",\"keyCode\":65,\"packs\":[]},{\"name\":\"Off\",\"keyCode\":-1,\"packs\":[]}]");
        // Covers a press before join, a key held across two ticks, the unbound key -1, and a press
        // with the Mods screen open; 2 action bar lines and 2 reloads mean each fired preset
        // reloads once.
        String out = run("press 65", "tick", "join", "tick", "press -1", "tick", "release 65", "tick",
            "press 65", "tick", "tick", "release 65", "tick", "press 65", "tick", "release 65", "tick",
            "modmenu", "press 65", "tick");
        assertEquals(2, count(out, "action bar:"), out);
        assertEquals(2, count(out, "resources reloaded:"), out);
    }

    @Test
    void keyBindingOpensThePresetScreenWithNoParent() throws Exception {
        String out = run("bind key.priremex.open_gui 79", "press 79", "tick", DONE);
        assertTrue(out.endsWith("screen: ResourcePack Switcher\nscreen: none\n"), out);
    }

    @Test
    void modMenuOpensThePresetScreenAndGoesBackToItsParent() throws Exception {
        // 256 is GLFW's Escape key, so both ways of closing are tried, and each must return to the
        // Mods parent.
        String out = run("modmenu", "press 256", "modmenu", DONE);
        assertEquals(2, count(out, "screen: ResourcePack Switcher\nscreen: Mods\n"), out);
    }

    @Test
    void presetsAreAddedRemovedAndRenamed() throws Exception {
        // The first show has the new row at y 76 under the default Vanilla row; clicking ✗ at
        // 612,36 removes Vanilla, the new row moves up to y 36, and its name field there is
        // renamed.
        String out = run("modmenu", ADD_PRESET, "show", "click 612 36", "click 232 36", "type Dark", "show");
        assertTrue(out.contains("field: New Preset\n  387,76 75x20 button: [unbound]\n  467,76 75x20 button: Packs: none"), out);
        assertTrue(out.endsWith("field: Dark\n  387,36 75x20 button: [unbound]\n  467,36 75x20 button: Packs: none\n"
            + "  547,36 60x20 button: §a▶ Apply\n  612,36 20x20 button: §c✗\n  322,452 100x20 button: Add Preset\n"
            + "  432,452 100x20 button: Done\n  text: ResourcePack Switcher\n"), out);
    }

    @Test
    void keyButtonStoresTheNextKeyPressed() throws Exception {
        String out = run("modmenu", "click 387 36", "show", "press 66", "show", "release 66", DONE);
        assertTrue(out.contains("button: §e[ Press key... ]"), out);
        assertTrue(out.contains("button: [B]"), out);
        assertTrue(Files.readString(config()).contains("\"keyCode\": 66"));
    }

    @Test
    void keyLabelsShowUnboundAndConflicts() throws Exception {
        // Assigning 79, already the open-gui key, labels the row ⚠ O, and hovering at 390,40,
        // inside the 75x20 key button, shows the tooltip; Escape while waiting for a key unbinds
        // the row instead of closing the screen.
        String out = run("bind key.priremex.open_gui 79", "modmenu", "click 387 36", "press 79", "show 390 40",
            "click 387 36", "press 256", "show 390 40");
        assertTrue(out.contains("button: §c⚠ O\n"), out);
        assertTrue(out.contains("tooltip: §cKeybind conflict! | §7Also bound to: §ekey.priremex.open_gui | §7Press the button to change it."), out);
        assertTrue(out.endsWith("button: [unbound]\n  467,36 75x20 button: Packs: none\n  547,36 60x20 button: §a▶ Apply\n"
            + "  612,36 20x20 button: §c✗\n  322,452 100x20 button: Add Preset\n  432,452 100x20 button: Done\n"
            + "  text: ResourcePack Switcher\n"), out);
    }

    @Test
    void applyButtonSavesTheListAndAppliesItsRow() throws Exception {
        setUp("[{\"name\":\"Dark\",\"keyCode\":-1,\"packs\":[\"file/Dark\"]}]", "Dark/");
        // Apply saves the whole list, including the added row, but applies only the clicked row,
        // with no action bar message.
        String out = run("join", "modmenu", ADD_PRESET, "click 547 36");
        assertTrue(out.contains("resources reloaded: [vanilla, file/Dark]"), out);
        assertFalse(out.contains("action bar:"), out);
        assertTrue(Files.readString(config()).contains("New Preset"));
    }

    @Test
    void closingDropsAddedRowsKeepsEditsAndSavesNothing() throws Exception {
        // Escape discards the row added at y 76, but the rename of the first row survives
        // reopening, while the file still holds Vanilla because nothing was saved.
        String out = run("modmenu", ADD_PRESET, "click 232 36", "type Dark", "press 256", "modmenu", "show");
        assertTrue(out.endsWith("field: Dark\n  387,36 75x20 button: [KEY 295]\n  467,36 75x20 button: Packs: none\n"
            + "  547,36 60x20 button: §a▶ Apply\n  612,36 20x20 button: §c✗\n  322,452 100x20 button: Add Preset\n"
            + "  432,452 100x20 button: Done\n  text: ResourcePack Switcher\n"), out);
        assertTrue(Files.readString(config()).contains("Vanilla"));
    }

    @Test
    void pickerTogglesPacksOfThePreset() throws Exception {
        setUp("[{\"name\":\"Mine\",\"keyCode\":-1,\"packs\":[]}]", "dark/", "Bright.zip", "notes.txt");
        // notes.txt is not listed. Packs are saved in the order clicked, dark then Bright.zip,
        // rather than the order shown, and the folder dark is stored as file/dark.
        String out = run("modmenu", "click 467 36", "show", "click 267 76", "click 267 54", "show", PICKER_DONE, "show", DONE);
        assertTrue(out.contains("screen: Select Packs — Mine\n  307,28 240x18 field: (Search packs...)\n"
            + "  267,54 320x20 button: §7✗  §fBright.zip\n  267,76 320x20 button: §7✗  §fdark\n"
            + "  297,428 70x18 button: ◀ Prev (inactive)\n  372,428 110x18 button: Page 1 / 1 (inactive)\n"
            + "  487,428 70x18 button: Next ▶ (inactive)\n"), out);
        assertTrue(out.contains("button: §a✔  §fBright.zip\n  267,76 320x20 button: §a✔  §fdark\n"), out);
        assertTrue(out.contains("text: Select Packs — Mine\n  text: §72 pack(s) selected"), out);
        assertTrue(out.contains("button: Packs: 2"), out);
        assertTrue(Files.readString(config()).replaceAll("\\s", "").contains("[\"file/dark\",\"file/Bright.zip\"]"));
    }

    @Test
    void pickerPagesAndSearches() throws Exception {
        setUp("[{\"name\":\"Mine\",\"keyCode\":-1,\"packs\":[]}]", "p1/", "p2/", "p3/", "p4/", "p5/", "p6/", "p7/", "p8/", "Q9.zip");
        // Nine packs need two pages, and Next reaches Q9.zip on page 2; searching q finds Q9.zip
        // despite the case and leaves a single page, and a search matching nothing shows the
        // empty-result text.
        String out = run("modmenu", "click 467 36", "show", "click 487 428", "show", "click 307 28", "type q", "show",
            "type nothing", "show");
        assertTrue(out.contains("button: §7✗  §fQ9.zip\n  297,428 70x18 button: ◀ Prev\n"
            + "  372,428 110x18 button: Page 2 / 2 (inactive)\n  487,428 70x18 button: Next ▶ (inactive)\n"), out);
        assertTrue(out.contains("field: q\n  267,54 320x20 button: §7✗  §fQ9.zip\n  297,428 70x18 button: ◀ Prev (inactive)\n"
            + "  372,428 110x18 button: Page 1 / 1 (inactive)\n"), out);
        assertTrue(out.contains("text: §7No packs match your search."), out);
        assertTrue(out.contains("Page 1 / 2 (inactive)\n  487,428 70x18 button: Next ▶\n"), out);
    }

    @Test
    void pickerSaysWhenThereAreNoPacks() throws Exception {
        String out = run("modmenu", "click 467 36", "show");
        assertTrue(out.contains("text: §cNo resource packs found in your resourcepacks folder."), out);
    }

    @Test
    void savedPresetsLoadAtTheNextStart() throws Exception {
        run("modmenu", ADD_PRESET, DONE);
        assertTrue(Files.readString(config()).contains("\"name\": \"New Preset\",\n    \"keyCode\": -1"));
        assertTrue(run("modmenu", "show").contains("field: New Preset"));
    }

    @Test
    void malformedConfigLoadsNoPresetsAndIsKeptAsideBeforeTheNextSave() throws Exception {
        // The second preset lacks keyCode and packs, and the whole file is rejected, leaving no
        // rows, not even the default Vanilla. The file stays untouched until the first save, which
        // keeps it as priremex.json.bak.
        setUp("[{\"name\":\"Dark\",\"keyCode\":65,\"packs\":[]},{\"name\":\"Half\"}]");
        String out = run("modmenu", "show");
        assertTrue(out.endsWith("screen: ResourcePack Switcher\n  322,452 100x20 button: Add Preset\n"
            + "  432,452 100x20 button: Done\n  text: ResourcePack Switcher\n"), out);
        assertTrue(out.contains("Failed to load config"), out);
        assertTrue(Files.readString(config()).contains("Half"));
        run("modmenu", DONE);
        assertTrue(Files.readString(gameDir.resolve("config/priremex.json.bak")).contains("Half"));
    }
}
