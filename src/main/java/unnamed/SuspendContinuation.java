/*
 * Continuation frame for SuspendHelper.collect: on resume it records the result, sets the sign bit
 * of state and calls collect again with itself.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationImpl {
    public FlowCollector flow;
    public Job collector;
    public boolean started;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return SuspendHelper.collect(null, false, null, this);
    }

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }
}
