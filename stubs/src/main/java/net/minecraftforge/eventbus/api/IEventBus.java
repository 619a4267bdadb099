// Stand-in for Forge's event bus: listeners by event type, found from @SubscribeEvent methods or added directly.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class IEventBus {
    private record Listener(Class<?> type, Consumer<Object> action) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /** A class registers its static @SubscribeEvent methods; an object its instance ones. */
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method m : type.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) continue;
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            listeners.add(new Listener(m.getParameterTypes()[0], event -> {
                try {
                    m.invoke(receiver, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> type, Consumer<T> action) {
        listeners.add(new Listener(type, e -> action.accept((T) e)));
    }

    /** Answers whether a listener cancelled the event. */
    public boolean post(Event event) {
        // Every matching listener is called in the order it was added, even after one cancels the
        // event, unlike Forge, which orders listeners by priority and skips cancelled events for
        // listeners that do not ask to receive them.
        for (Listener l : listeners) if (l.type.isInstance(event)) l.action.accept(event);
        return event.isCanceled();
    }
}
