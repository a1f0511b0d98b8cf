// Stand-in for the game's pack manager: it knows "vanilla" and "file/NAME" for each folder and .zip
// in resourcepacks/, and enables only the ids it knows, in the order given.
package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_3283 {
    private final File   dir;
    private List<String> available = new ArrayList<>();
    List<String>         enabled   = List.of("vanilla");

    class_3283(File dir) {
        this.dir = dir;
        method_14445();
    }

    public void method_14445() {
        available = new ArrayList<>(List.of("vanilla"));
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory() || file.getName().endsWith(".zip")) available.add("file/" + file.getName());
        }
    }

    public Collection<String> method_29206() { return available; }

    public void method_14447(Collection<String> ids) {
        enabled = ids.stream().filter(available::contains).toList();
    }
}
