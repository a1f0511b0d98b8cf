/*
 * Builds the preset editor and, inside it, a paged pack picker. The editor works on its own copy
 * of PresetConfig's list, but the Preset objects in that copy are shared, so renaming, rebinding
 * and picking packs change PresetConfig's in-memory presets at once. Adding and removing rows
 * reach PresetConfig only when Done or a row's Apply copies the list back and saves. Each
 * structural change re-runs method_25426, which rebuilds every widget from the list, and the
 * picker toggles ids straight in one Preset's packs before returning to the editor.
 */
package com.priremex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class ResourcePackSwitcherScreen extends class_437 {

    private final class_437 parent;
    private final List<PresetConfig.Preset> presets;
    /**
     * These lists are index-aligned with presets; the render pass reads keyButtons by the same
     * index to find the preset behind each key button.
     */
    private final List<class_342>  nameFields    = new ArrayList<>();
    private final List<class_4185> keyButtons    = new ArrayList<>();
    private final List<class_4185> removeButtons = new ArrayList<>();
    private final List<class_4185> packButtons   = new ArrayList<>();
    private final List<class_4185> applyButtons  = new ArrayList<>();

    /**
     * Row whose key button is waiting for the next key press, or -1 when no row is.
     */
    private int waitingForKeyIndex = -1;

    public ResourcePackSwitcherScreen(class_437 parent) {
        super(class_2561.method_43470("ResourcePack Switcher"));
        this.parent  = parent;
        // Only the list is copied, not the Preset objects inside it.
        this.presets = new ArrayList<>(PresetConfig.getPresets());
    }

    @Override
    protected void method_25426() {
        // Clearing first matters because this method runs again after each add, remove or key
        // capture; without it the tracking lists would keep old widgets and stop matching presets
        // by index.
        nameFields.clear();
        keyButtons.clear();
        removeButtons.clear();
        packButtons.clear();
        applyButtons.clear();
        method_37067();

        // Layout example: at a screen width of 480, LEFT is 240 - 195 = 45 and row i sits at y 36
        // + 40·i, so the third row (i = 2) is at y 116, holding name, key, packs, apply and remove
        // widgets from left to right.
        int BLOCK_HEIGHT = 40;

        int START_Y = 36;
        int ROW_W   = 390;
        int LEFT    = this.field_22789 / 2 - ROW_W / 2;

        for (int i = 0; i < presets.size(); i++) {
            PresetConfig.Preset preset = presets.get(i);
            int y   = START_Y + i * BLOCK_HEIGHT;
            // Every removal rebuilds all rows, so the captured index stays in step with the row's
            // current position.
            int idx = i;

            class_342 nameField = new class_342(field_22793, LEFT, y, 150, 20, class_2561.method_43470("Name"));
            nameField.method_1852(preset.name);
            // Writes straight into the shared Preset, so the new name stays in memory even if the
            // screen is left with Escape.
            nameField.method_1863(text -> presets.get(idx).name = text);
            method_37063(nameField);
            nameFields.add(nameField);

            String keyLabel = getKeyLabel(preset);
            // A click only marks this row as waiting and changes the label; method_25404 stores
            // the next key.
            class_4185 keyBtn = class_4185.method_46430(class_2561.method_43470(keyLabel), btn -> {
                waitingForKeyIndex = idx;
                btn.method_25355(class_2561.method_43470("§e[ Press key... ]"));
            }).method_46434(LEFT + 155, y, 75, 20).method_46431();
            method_37063(keyBtn);
            keyButtons.add(keyBtn);

            int packCount      = preset.packs.size();
            String packBtnText = packCount == 0 ? "Packs: none" : "Packs: " + packCount;
            // The picker gets this screen as its return target and the Preset object itself, so
            // its toggles land in this row's packs.
            class_4185 packBtn = class_4185.method_46430(class_2561.method_43470(packBtnText), btn -> {
                if (field_22787 != null)
                    field_22787.method_1507(new PackPickerScreen(this, preset));
            }).method_46434(LEFT + 235, y, 75, 20).method_46431();
            method_37063(packBtn);
            packButtons.add(packBtn);

            // Saves the whole working list, including adds and removes not yet saved, then applies
            // this row's packs; unlike the hotkey path it sends no status message.
            class_4185 applyBtn = class_4185.method_46430(class_2561.method_43470("§a▶ Apply"), btn -> {
                if (field_22787 != null) {
                    PresetConfig.getPresets().clear();
                    PresetConfig.getPresets().addAll(presets);
                    PresetConfig.save();
                    ResourcePackHelper.applyPacks(field_22787, preset.packs);
                }
            }).method_46434(LEFT + 315, y, 60, 20).method_46431();
            method_37063(applyBtn);
            applyButtons.add(applyBtn);

            class_4185 removeBtn = class_4185.method_46430(class_2561.method_43470("§c✗"), btn -> {
                // idx is an int, so this removes by position rather than by value.
                presets.remove(idx);
                method_25426();
            }).method_46434(LEFT + 380, y, 20, 20).method_46431();
            method_37063(removeBtn);
            removeButtons.add(removeBtn);
        }

        method_37063(class_4185.method_46430(class_2561.method_43470("Add Preset"), btn -> {
            // New rows start unbound (-1) with an empty, modifiable pack list.
            presets.add(new PresetConfig.Preset("New Preset", -1, new ArrayList<>()));
            method_25426();
        }).method_46434(this.field_22789 / 2 - 105, this.field_22790 - 28, 100, 20).method_46431());

        // PresetConfig's list is refilled in place rather than replaced, so the reference that
        // getPresets() hands out stays current.
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), btn -> {
            PresetConfig.getPresets().clear();
            PresetConfig.getPresets().addAll(presets);
            PresetConfig.save();
            if (field_22787 != null) field_22787.method_1507(parent);
        }).method_46434(this.field_22789 / 2 + 5, this.field_22790 - 28, 100, 20).method_46431());
    }

    /**
     * Reports whether any entry in field_22787.field_1690.field_1839 answers true to method_1417
     * for a key event built from keyCode; an unbound key or a null field_22787 gives false.
     */
    private boolean hasConflict(int keyCode) {
        if (keyCode == -1 || field_22787 == null) return false;
        for (class_304 kb : field_22787.field_1690.field_1839) {
            if (kb.method_1417(new class_11908(keyCode, 0, 1))) return true;
        }
        return false;
    }

    /**
     * Same scan as hasConflict, but returns the translated name of the first matching binding, or
     * null when none matches.
     */
    private String getConflictName(int keyCode) {
        if (keyCode == -1 || field_22787 == null) return null;
        for (class_304 kb : field_22787.field_1690.field_1839) {
            if (kb.method_1417(new class_11908(keyCode, 0, 1))) {
                return class_2561.method_43471(kb.method_1431()).getString();
            }
        }
        return null;
    }

    /**
     * Example: glfwGetKeyName gives no name for F6, so the label falls back to "Key 295", is
     * uppercased to "KEY 295" and is shown as "[KEY 295]", or as "§c⚠ KEY 295" when it conflicts;
     * a letter key shows its character, e.g. "[G]".
     */
    private String getKeyLabel(PresetConfig.Preset preset) {
        if (preset.keyCode == -1) return "[unbound]";
        String keyName = GLFW.glfwGetKeyName(preset.keyCode, 0);
        if (keyName == null) keyName = "Key " + preset.keyCode;
        String display = keyName.toUpperCase();
        return hasConflict(preset.keyCode) ? "§c⚠ " + display : "[" + display + "]";
    }

    @Override
    public boolean method_25404(class_11908 key) {
        // While a row is waiting, the next key press is captured, and returning true keeps that
        // key, Escape included, from reaching super's handling.
        if (waitingForKeyIndex >= 0) {
            // Escape unbinds the preset
            if (key.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
                presets.get(waitingForKeyIndex).keyCode = -1;
            } else {
                presets.get(waitingForKeyIndex).keyCode = key.comp_4795();
            }
            waitingForKeyIndex = -1;
            // Rebuilding refreshes the key label and its conflict marker.
            method_25426();
            return true;
        }
        return super.method_25404(key);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, this.field_22785, this.field_22789 / 2, 13, 0xFFFFFFFF);

        // Both bounds are checked so the loop stays in range even if the two lists differ in size.
        for (int i = 0; i < keyButtons.size() && i < presets.size(); i++) {
            class_4185 btn         = keyButtons.get(i);
            PresetConfig.Preset p  = presets.get(i);
            // A tooltip naming the conflicting binding is drawn only for a bound preset whose key
            // button reports method_49606.
            if (btn.method_49606() && p.keyCode != -1) {
                String conflictName = getConflictName(p.keyCode);
                if (conflictName != null) {
                    context.method_51434(
                        field_22793,
                        List.of(
                            class_2561.method_43470("§cKeybind conflict!"),
                            class_2561.method_43470("§7Also bound to: §e" + conflictName),
                            class_2561.method_43470("§7Press the button to change it.")
                        ),
                        mouseX, mouseY
                    );
                }
            }
        }
    }

    /**
     * Returns to the parent without copying the working list back, so adds and removes not yet
     * saved are dropped, while edits already made to shared Preset objects stay in memory.
     */
    @Override
    public void method_25419() {
        if (field_22787 != null) field_22787.method_1507(parent);
    }

    /**
     * Lists the folders and .zip files found in the resourcepacks folder, eight per page, each as
     * a toggle for the given preset.
     */
    public class PackPickerScreen extends class_437 {

        private final class_437 returnScreen;
        private final PresetConfig.Preset preset;

        /**
         * allPacks holds every id found; filteredPacks is the subset matching the search, and
         * currentPage indexes pages of it.
         */
        private List<String> allPacks     = new ArrayList<>();
        private List<String> filteredPacks = new ArrayList<>();
        private int currentPage = 0;

        private static final int PACKS_PER_PAGE = 8;
        private static final int ROW_H          = 22;

        private class_342 searchField;
        private String currentFilter = "";

        public PackPickerScreen(class_437 returnScreen, PresetConfig.Preset preset) {
            super(class_2561.method_43470("Select Packs — " + preset.name));
            this.returnScreen = returnScreen;
            this.preset       = preset;
        }

        @Override
        protected void method_25426() {
            // The folder is rescanned each time this runs, and the search field is refilled from
            // currentFilter, so a rebuilt screen keeps the query.
            loadPacks();

            searchField = new class_342(field_22793, this.field_22789 / 2 - 120, 28, 240, 18, class_2561.method_43470("Search"));
            searchField.method_1852(currentFilter);
            searchField.method_1887("Search packs...");
            // Typing goes back to the first page, since the old page may not exist in a shorter
            // result.
            searchField.method_1863(text -> {
                currentFilter = text;
                currentPage   = 0;
                applyFilter(text);
                rebuildList();
            });
            method_37063(searchField);

            applyFilter(currentFilter);
            rebuildList();
        }

        private void loadPacks() {
                allPacks = new ArrayList<>();
                // field_22787 is only checked for null here; the directory itself comes from
                // class_310.method_1551().field_1697.
                if (field_22787 == null) return;

                File resourcePacksDir = new File(class_310.method_1551().field_1697, "resourcepacks");
                if (!resourcePacksDir.exists() || !resourcePacksDir.isDirectory()) {
                    return;
                }

                File[] files = resourcePacksDir.listFiles();
                if (files == null) return;

                // Only folders and .zip files count, and each gets the "file/" prefix, which
                // applyFilter and rebuildList strip with substring(5), so every entry must carry
                // it.
                for (File file : files) {
                    String name = file.getName();
                    if (file.isDirectory() || name.endsWith(".zip")) {
                        allPacks.add("file/" + name);
                    }
                }

                // Sorted ignoring case, so "alpha.zip" comes before "Beta.zip".
                allPacks.sort(String::compareToIgnoreCase);
            }

        private void applyFilter(String query) {
            // Matching ignores case and surrounding spaces, e.g. " Faith " becomes "faith" and
            // matches "file/Faithful.zip"; an empty query keeps every pack.
            String lower = query.toLowerCase().trim();
            if (lower.isEmpty()) {
                filteredPacks = new ArrayList<>(allPacks);
            } else {
                // Match against the name without the "file/" prefix
                filteredPacks = allPacks.stream()
                    .filter(id -> id.substring(5).toLowerCase().contains(lower))
                    .collect(Collectors.toList());
            }
        }

        private int totalPages() {
            // Never less than 1, so an empty list still reads "Page 1 / 1"; 17 packs give ceil(17
            // / 8) = 3 pages.
            return Math.max(1, (int) Math.ceil(filteredPacks.size() / (double) PACKS_PER_PAGE));
        }

        private void rebuildList() {
            // This removes every widget, so the search field is added back first; reusing the same
            // field object keeps its typed text.
            method_37067();
            method_37063(searchField);

            int START_Y     = 54;
            int LIST_W      = 320;
            int LEFT        = this.field_22789 / 2 - LIST_W / 2;

            // Example with 17 filtered packs: page index 2 gives startIdx 16 and endIdx min(24,
            // 17) = 17, so one row is drawn at y 54.
            int startIdx = currentPage * PACKS_PER_PAGE;
            int endIdx   = Math.min(startIdx + PACKS_PER_PAGE, filteredPacks.size());

            for (int i = startIdx; i < endIdx; i++) {
                String id      = filteredPacks.get(i);
                boolean enabled = preset.packs.contains(id);
                int y          = START_Y + (i - startIdx) * ROW_H;

                String displayName = id.substring(5);
                String label       = (enabled ? "§a✔  " : "§7✗  ") + "§f" + displayName;
                class_4185 btn     = class_4185.method_46430(class_2561.method_43470(label), b -> {
                    // Toggles the id in the shared preset; new picks are appended, and applyPacks
                    // enables packs in this list's order.
                    if (preset.packs.contains(id)) preset.packs.remove(id);
                    else preset.packs.add(id);
                    rebuildList();
                }).method_46434(LEFT, y, LIST_W, 20).method_46431();
                method_37063(btn);
            }

            int pageY = this.field_22790 - 52;

            class_4185 prevBtn = class_4185.method_46430(class_2561.method_43470("◀ Prev"), b -> {
                if (currentPage > 0) { currentPage--; rebuildList(); }
            }).method_46434(this.field_22789 / 2 - 130, pageY, 70, 18).method_46431();
            // field_22763 is set from the page bounds, and the callbacks check the same bounds
            // again.
            prevBtn.field_22763 = currentPage > 0;
            method_37063(prevBtn);

            // A button with an empty action, used only to show the page number, with its
            // field_22763 set to false.
            class_4185 pageLabel = class_4185.method_46430(
                class_2561.method_43470("Page " + (currentPage + 1) + " / " + totalPages()), b -> {}
            ).method_46434(this.field_22789 / 2 - 55, pageY, 110, 18).method_46431();
            pageLabel.field_22763 = false;
            method_37063(pageLabel);

            class_4185 nextBtn = class_4185.method_46430(class_2561.method_43470("Next ▶"), b -> {
                if (currentPage < totalPages() - 1) { currentPage++; rebuildList(); }
            }).method_46434(this.field_22789 / 2 + 60, pageY, 70, 18).method_46431();
            nextBtn.field_22763 = currentPage < totalPages() - 1;
            method_37063(nextBtn);

            // Returns without writing to disk; the toggles are already in the Preset, and the
            // editor's Done or Apply saves them.
            method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> {
                if (field_22787 != null) field_22787.method_1507(returnScreen);
            }).method_46434(this.field_22789 / 2 - 50, this.field_22790 - 28, 100, 20).method_46431());
        }

        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
            super.method_25394(context, mouseX, mouseY, delta);
            context.method_27534(field_22793, this.field_22785, this.field_22789 / 2, 4, 0xFFFFFFFF);

            String hint = preset.packs.size() + " pack(s) selected";
            context.method_27534(field_22793, class_2561.method_43470("§7" + hint), this.field_22789 / 2, 15, 0xFFFFFFFF);

            // Tells an empty folder apart from a search that matches nothing.
            if (filteredPacks.isEmpty()) {
                String msg = allPacks.isEmpty()
                    ? "§cNo resource packs found in your resourcepacks folder."
                    : "§7No packs match your search.";
                context.method_27534(field_22793, class_2561.method_43470(msg), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFFFF);
            }
        }

        /**
         * Escape goes back to the editor just as Done does.
         */
        @Override
        public void method_25419() {
            if (field_22787 != null) field_22787.method_1507(returnScreen);
        }
    }
}
