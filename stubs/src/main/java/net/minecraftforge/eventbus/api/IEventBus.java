// Stand-in for Forge: the event bus, implemented by net.minecraftforge.eventbus.EventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {

    /**
     * A Class registers its static @SubscribeEvent methods, any other object its instance ones. A
     * target already registered adds nothing.
     */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /**
     * Hands the event to every listener that takes its type and tells whether it was cancelled.
     */
    boolean post(Event event);
}
