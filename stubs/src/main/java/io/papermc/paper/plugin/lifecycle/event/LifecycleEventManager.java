// Stand-in for Paper's lifecycle event manager.
package io.papermc.paper.plugin.lifecycle.event;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class LifecycleEventManager {

    public final List<Consumer<RegistrarEvent>> commandHandlers = new ArrayList<>();

    /**
     * The type is ignored, so every handler is treated as a command handler.
     */
    public void registerEventHandler(LifecycleEvents type, Consumer<RegistrarEvent> handler) {
        commandHandlers.add(handler);
    }

    public record RegistrarEvent(Commands registrar) {
    }
}
