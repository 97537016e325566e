/*
 * Gives each thread one EventLoop through a ThreadLocal. currentContext creates a
 * CurrentThreadContext for the calling thread on first use, and after that returns the stored one
 * for that thread.
 */
package unnamed;

public abstract class ThreadContexts {
    public static final ThreadLocal contextStorage;

    static {
        contextStorage = new ThreadLocal();
    }

    public static EventLoop currentContext() {
        EventLoop eventLoop = (EventLoop) contextStorage.get();
        if (eventLoop == null) {
            eventLoop = new CurrentThreadContext(Thread.currentThread());
            contextStorage.set(eventLoop);
        }
        return eventLoop;
    }
}
