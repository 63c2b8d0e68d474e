// Stand-in for the host (Forge): an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    // An instance registers its non-static @SubscribeEvent methods, a Class its static ones.
    void register(Object target);

    // The event type is found when events are posted (see EventBus).
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer);

    // Calls the listeners in priority order; true when the event ends up cancelled.
    boolean post(Event event);
}
