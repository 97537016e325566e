package unnamed;

/**
 * Stand-in for the coroutine runtime's event loop that belongs to a thread.
 */
public abstract class ThreadEventLoop extends EventLoop {
    public abstract Thread getThread();
}
