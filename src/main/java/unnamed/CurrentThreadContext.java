/*
 * Event loop tied to the thread given at construction, which getThread returns.
 */
package unnamed;

public final class CurrentThreadContext extends ThreadEventLoop {
    public final Thread thread;

    public CurrentThreadContext(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
