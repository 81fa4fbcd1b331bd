// Stand-in for Forge's event bus (Forge is not served by any registry here).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers an object's instance @SubscribeEvent methods, or a class's static ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Calls each listener of the event's type; true when the event ends canceled. */
    boolean post(Event event);
}
