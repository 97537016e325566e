package unnamed;

/**
 * Stand-in for a coroutine scope: its context is the job its children run under.
 */
public interface CoroutineScope {
    Job coroutineContext();
}
