package unnamed;

/**
 * Markers of the coroutine stand-ins: COROUTINE_SUSPENDED is returned by a body that waits to be
 * resumed, and INSTANCE by a block that has finished.
 */
public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    INSTANCE
}
