// Stand-in for Fabric API's client tick event: the game runs every listener at the end of each tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event END_CLIENT_TICK = new Event();

    public static final class Event {
        private final List<Consumer<class_310>> listeners = new ArrayList<>();

        public void register(Consumer<class_310> listener) { listeners.add(listener); }

        public void run(class_310 client) {
            for (Consumer<class_310> listener : listeners) listener.accept(client);
        }
    }
}
