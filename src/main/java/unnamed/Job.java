package unnamed;

/**
 * Stand-in for a coroutine job: it is active until it is cancelled.
 */
public interface Job {
    boolean isActive();

    void cancel();
}
