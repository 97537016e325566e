package unnamed;

/**
 * Stand-in for the coroutine runtime's event loop.
 */
public abstract class EventLoop {
}
