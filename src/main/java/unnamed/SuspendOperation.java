package unnamed;

/**
 * Stand-in for the coroutine runtime's suspending call that a continuation resumes.
 */
public interface SuspendOperation {
    Object execute(Object first, Object second, Continuation continuation);
}
