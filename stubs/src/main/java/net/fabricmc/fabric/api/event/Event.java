package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for Fabric's Event: listeners in registration order, called through one invoker that
 * the event builds over them. clearAll is the stand-in's own: a new start of the console in the
 * same JVM, as tests make, begins with no listeners, as a new game process does.
 */
public final class Event<T> {
    private static final List<Event<?>> ALL = new ArrayList<>();

    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
        ALL.add(this);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }

    public static void clearAll() {
        ALL.forEach(event -> event.listeners.clear());
    }
}
