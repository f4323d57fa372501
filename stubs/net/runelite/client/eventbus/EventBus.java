// Stand-in for the game client's plugin API, not the real client: written from this project's callers, state held in memory.
package net.runelite.client.eventbus;

import com.google.inject.Singleton;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Singleton
public class EventBus {
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    /** Finds the object's @Subscribe methods, inherited ones included. */
    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        // Public methods only; the client's bus also finds non-public @Subscribe methods.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
                methods.add(method);
            }
        }
        subscribers.put(subscriber, methods);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** Calls each registered method whose one parameter takes the event. */
    public void post(Object event) {
        for (Map.Entry<Object, List<Method>> subscriber : new ArrayList<>(subscribers.entrySet())) {
            for (Method method : subscriber.getValue()) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber.getKey(), event);
                    } catch (ReflectiveOperationException e) {
                        // Rethrows a subscriber's failure; the client's bus logs it and continues.
                        throw new IllegalStateException(e.getCause());
                    }
                }
            }
        }
    }
}
