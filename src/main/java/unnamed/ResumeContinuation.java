/*
 * When resumed, this continuation stores the result, sets the sign bit of label, and re-enters
 * owner.execute with null arguments and itself.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationImpl {
    public SuspendLambda pendingTarget;
    public SourceHandle pendingSource;
    public Object result;
    public int label;

    public final SuspendOperation owner;

    public ResumeContinuation(SuspendOperation owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, this);
    }
}
