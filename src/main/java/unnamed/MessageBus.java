/*
 * Delivers events by reflection to public methods marked @EventHandler that take exactly one
 * parameter the event is an instance of, so a handler for a supertype also receives its
 * subclasses. The bus's own monitor guards the subscriber list. post copies the list under that
 * lock and then calls handlers outside it, so a handler may register or unregister without
 * disturbing the loop that is running.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Plain synchronous event bus: post calls every registered @EventHandler whose parameter fits. */
public final class MessageBus {
    private final List<Object> subscribers = new ArrayList<>();

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) {
            for (Method method : subscriber.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        // The handler's own exception is rethrown inside a RuntimeException, which
                        // also stops delivery to every remaining handler.
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
