package unnamed;

public abstract class ThreadContexts {
    public static final ThreadLocal contextStorage;

    static {
        ThreadLocal localVar = new ThreadLocal();
        contextStorage = localVar;
    }

    /**
     * Creates the event loop for a thread on first use and stores it in the ThreadLocal. Later
     * calls on the same thread get the same instance.
     */
    public static EventLoop currentContext() {
        ThreadLocal localVar = contextStorage;
        EventLoop eventLoop = (EventLoop) localVar.get();
        if (eventLoop == null) {
            eventLoop = new CurrentThreadContext(Thread.currentThread());
            localVar.set(eventLoop);
        }
        return eventLoop;
    }
}
