// Stand-in for the host (Forge): the event bus implementation (dispatch by event type and priority).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    // type == null: the event type of a lambda is unknown; it is tried on every event (see accepts).
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, long order,
                            Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();
    private long nextOrder;

    public EventBus() {
    }

    @Override
    public synchronized void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                // an overriding method hides the one it overrides
                if (sub == null || !seen.add(m.getName() + java.util.Arrays.toString(m.getParameterTypes()))) {
                    continue;
                }
                if (Modifier.isStatic(m.getModifiers()) != statics) {
                    continue;
                }
                Class<?>[] params = m.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                    throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but takes "
                            + params.length + " arguments; it must take one Event subclass");
                }
                m.setAccessible(true);
                Object receiver = statics ? null : target;
                add(params[0], sub.priority(), sub.receiveCanceled(), event -> invoke(m, receiver, event));
            }
        }
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) {
                throw r;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(Consumer<T> consumer) {
        // The event type stays null and is found by trial at each post, where Forge resolves it
        // from the lambda's type argument when the listener is added and throws if it cannot.
        add(null, EventPriority.NORMAL, false, (Consumer<Event>) consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer) {
        add(eventType, EventPriority.NORMAL, false, (Consumer<Event>) consumer);
    }

    private void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
        listeners.add(new Listener(type, priority, receiveCanceled, nextOrder++, call));
        listeners.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        for (Listener l : snapshot) {
            if (event.isCanceled() && !l.receiveCanceled()) {
                continue;
            }
            if (l.type() != null) {
                if (l.type().isInstance(event)) {
                    l.call().accept(event);
                }
            } else {
                callUntyped(l, event);
            }
        }
        return event.isCanceled();
    }

    // A lambda for another event type fails the cast at its own entry; that ClassCastException means
    // "not for this listener". One thrown deeper inside the listener's body is passed on.
    private static void callUntyped(Listener l, Event event) {
        try {
            l.call().accept(event);
        } catch (ClassCastException e) {
            StackTraceElement[] trace = e.getStackTrace();
            String bus = EventBus.class.getName();
            // the lambda's own frame is usually hidden from stack traces; when shown, it is accept()
            boolean atEntry = trace.length == 0 || trace[0].getClassName().equals(bus)
                    || (trace.length > 1 && trace[0].getMethodName().equals("accept")
                    && trace[1].getClassName().equals(bus));
            if (!atEntry) {
                throw e;
            }
        }
    }
}
