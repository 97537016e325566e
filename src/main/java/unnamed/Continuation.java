package unnamed;

/**
 * Stand-in for the coroutine runtime's continuation: it is resumed with a value, or with a
 * ResultFailure, and has a context.
 */
public interface Continuation {
    Object getContext();

    void resumeWith(Object result);
}
