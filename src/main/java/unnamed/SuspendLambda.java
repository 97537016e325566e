package unnamed;

/**
 * Stand-in for the coroutine runtime's suspend lambda: a continuation with an arity whose create
 * builds a fresh instance for each call.
 */
public abstract class SuspendLambda extends ContinuationImpl {
    public final int arity;

    public SuspendLambda(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    public Continuation create(Continuation completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }
}
