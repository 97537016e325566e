package unnamed;

/**
 * Stand-in for the coroutine runtime's collection of a source into a flow collector. With no
 * channels here, a resumed collection clears its resumption bit and ends with the outcome it was
 * resumed with.
 */
public final class SuspendHelper {
    private SuspendHelper() {
    }

    public static Object collect(FlowCollector collector, boolean consume, Job source, Continuation continuation) {
        SuspendContinuation frame = (SuspendContinuation) continuation;
        frame.state &= Integer.MAX_VALUE;
        ResultChecks.throwOnFailure(frame.result);
        return Unit.INSTANCE;
    }
}
