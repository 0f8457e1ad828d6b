/*
 * Keeps one event loop per thread in a ThreadLocal shared by all callers through static state.
 * initialValue returns the current thread's loop, creating and storing one through
 * EventLoops.create when none is set, while set and resetEventLoop replace or clear it for that
 * thread only.
 */
package unnamed;

public final class ThreadEventLoops {

    public static final ThreadEventLoops INSTANCE = new ThreadEventLoops();
    /**
     * Each thread sees its own value, so a loop set on one thread is never returned on another.
     */
    public static final ThreadLocal eventLoopHolder = ThreadLocals.withInitializer(new ThreadLocalInitializer("ThreadLocalEventLoop"));

    public final EventLoop getEventLoop() {
        // Reads the current thread's value without creating one, unlike initialValue.
        return (EventLoop) eventLoopHolder.get();
    }

    // Returns the event loop of the current thread, creating and storing one if none is set yet.
    public final EventLoop initialValue() {
        ThreadLocal holder = eventLoopHolder;
        EventLoop eventLoop = (EventLoop) holder.get();
        if (eventLoop == null) {
            eventLoop = EventLoops.create();
            holder.set(eventLoop);
        }
        return eventLoop;
    }

    public final void resetEventLoop() {
        // Stores null for this thread, so the next initialValue call here creates a new loop.
        eventLoopHolder.set(null);
    }

    public final void set(EventLoop eventLoop) {
        eventLoopHolder.set(eventLoop);
    }
}
