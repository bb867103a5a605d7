// Stand-in for Forge: an event bus that calls @SubscribeEvent methods and listeners in order.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {

    private final Set<Object> targets = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        if (!targets.add(target)) return;

        boolean byClass = target instanceof Class<?>;
        Class<?> type = byClass ? (Class<?>) target : target.getClass();
        Object instance = byClass ? null : target;

        for (Method method : type.getDeclaredMethods()) {
            // The first parameter is taken without checking that it is the only one, which Forge
            // requires of a @SubscribeEvent method.
            if (!method.isAnnotationPresent(SubscribeEvent.class)
                    || Modifier.isStatic(method.getModifiers()) != byClass) continue;

            Class<?> eventType = method.getParameterTypes()[0];
            method.setAccessible(true);

            listeners.add(event -> {
                if (eventType.isInstance(event)) invoke(method, instance, event);
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(event -> {
            try {
                ((Consumer<Event>) listener).accept(event);
            } catch (ClassCastException e) {
                // A lambda keeps its event type to itself: its own cast refusing this event means
                // it listens to another type. Any other failed cast is the listener's own.
                if (!String.valueOf(e.getMessage())
                        .startsWith("class " + event.getClass().getName() + " cannot be cast")) throw e;
            }
        });
    }

    @Override
    public boolean post(Event event) {
        // Listeners run in the order they were added, with no priorities, and still run after one
        // cancels the event, where Forge skips listeners that don't receive cancelled events.
        for (Consumer<Event> listener : new ArrayList<>(listeners)) {
            listener.accept(event);
        }
        return event.isCanceled();
    }

    private static void invoke(Method method, Object instance, Event event) {
        try {
            method.invoke(instance, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException cause) throw cause;
            if (e.getCause() instanceof Error cause) throw cause;
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
