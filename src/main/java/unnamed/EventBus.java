/*
 * Maps each event class to its subscribers, each paired with the executor that runs its handler.
 * While the pending queue exists, posted events are buffered. drainQueue takes the queue once and
 * reposts each buffered event, after which posts are no longer buffered. Registration and the
 * queue handoff are synchronized on the bus.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class EventBus implements EventListener, EventSource {
    public final Executor executor;
    public final Map subscribers = new HashMap();
    /**
     * Starts non-null, so events are buffered until drainQueue runs. Nothing here sets it back
     * once it is null.
     */
    public Queue pendingEvents = new ArrayDeque();

    public static void dispatchEntry(Map.Entry entry, Event event) {
        ((Subscriber) entry.getKey()).handle(event);
    }

    @Override
    public synchronized void register(Class eventType, Executor executor, Subscriber subscriber) {
        Preconditions2.checkNotNull(eventType);
        Preconditions2.checkNotNull(subscriber);
        Preconditions2.checkNotNull(executor);
        // The inner map is created on the first registration for a class. It is keyed by
        // subscriber, so registering the same subscriber twice for a class keeps one entry with
        // the latest executor.
        if (!subscribers.containsKey(eventType)) {
            this.subscribers.put(eventType, new ConcurrentHashMap());
        }

        ((ConcurrentHashMap) subscribers.get(eventType)).put(subscriber, executor);
    }

    public final synchronized Set getSubscribers(Event event) {
        throw null;
    }

    public void post(Event event) {
        Preconditions2.checkNotNull(event);
        // The check and the add share the lock, so an event cannot be queued after drainQueue has
        // taken the queue and then be left undrained.
        synchronized (this) {
            Queue queue = this.pendingEvents;
            if (queue != null) {
                queue.add(event);
                return;
            }
        }

        for (Map.Entry subscriber : (Set<Map.Entry>) this.getSubscribers(event)) {
            ((Executor) subscriber.getValue()).execute(new DispatchTask(subscriber, event));
        }
    }

    public void drainQueue() {
        Collection events;
        synchronized (this) {
            // The queue is detached under the lock but iterated outside it. Each repost then sees
            // pendingEvents null and goes to dispatch, in the original order. A second drain finds
            // null and does nothing.
            events = this.pendingEvents;
            if (events != null) {
                this.pendingEvents = null;
            } else {
                events = null;
            }
        }

        if (events != null) {
            for (Object event : events) {
                Tracking.record(event);
                this.post((Event) event);
            }
        }
    }

    public EventBus(Executor executor) {
        this.executor = executor;
    }
}
