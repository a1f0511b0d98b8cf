// Stand-in for the start of the game, doing the Fabric loader's and Mod Menu's part too: it loads
// the mod's entrypoints from fabric.mod.json, then reads commands from standard input, one a line,
// and prints what they show.
package net.minecraft;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class Main {
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, StandardCharsets.UTF_8));
        class_310 client = new class_310(new File(args.length > 0 ? args[0] : "run"));
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }

        BufferedReader in      = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        class_342      focused = null;
        for (String line; (line = in.readLine()) != null; ) {
            String[]  words  = line.trim().split(" +");
            int       number = words.length > 1 && words[1].matches("-?\\d+") ? Integer.parseInt(words[1]) : 1;
            class_437 screen = client.field_1755;
            switch (words[0]) {
                case "join" -> client.field_1724 = new class_746();
                case "bind" -> {
                    for (class_304 binding : client.field_1690.field_1839) {
                        if (!binding.id.equals(words[1])) continue;
                        System.out.println(binding.id + " [" + binding.category.id() + "]: " + binding.key + " -> " + words[2]);
                        binding.key = Integer.parseInt(words[2]);
                    }
                }
                case "press" -> {
                    class_11908 key = new class_11908(number, 0, 0);
                    client.window.held.add(number);
                    // With a screen open the key goes to it; otherwise it counts on its bindings.
                    if (screen != null) screen.method_25404(key);
                    else for (class_304 binding : client.field_1690.field_1839) {
                        if (binding.method_1417(key)) binding.presses++;
                    }
                }
                case "release" -> client.window.held.remove(number);
                case "tick" -> {
                    for (int i = 0; i < number; i++) ClientTickEvents.END_CLIENT_TICK.run(client);
                }
                case "modmenu" -> {
                    for (JsonElement name : entrypoints.getAsJsonArray("modmenu")) {
                        // Mod Menu passes its own mod list screen as the parent; here the parent
                        // is a blank screen titled Mods.
                        class_437 mods = new class_437(class_2561.method_43470("Mods"));
                        client.method_1507(((ModMenuApi) create(name)).getModConfigScreenFactory().create(mods));
                    }
                }
                case "click" -> {
                    if (screen == null) continue;
                    int x = number, y = Integer.parseInt(words[2]);
                    class_339 widget = screen.widgets.stream().filter(w -> w.contains(x, y)).findFirst().orElse(null);
                    focused = widget instanceof class_342 field ? field : null;
                    if (widget instanceof class_4185 button) button.press();
                }
                case "type" -> {
                    if (focused != null) focused.type(line.trim().substring(4).trim());
                }
                case "show" -> {
                    System.out.println("screen: " + (screen == null ? "none" : screen.field_22785.getString()));
                    if (screen != null) screen.method_25394(new class_332(), words.length > 2 ? number : -1,
                        words.length > 2 ? Integer.parseInt(words[2]) : -1, 0);
                }
                case "" -> { }
                default -> System.out.println("unknown command: " + line);
            }
        }
    }

    /**
     * Only a plain class name string works here; Fabric also accepts Class::member references and
     * entries written as objects with an adapter and a value.
     */
    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }
}
