package unnamed;

/**
 * Stand-in for the coroutine runtime's base continuation. Resuming runs invokeSuspend again; once
 * the body finishes without suspending, its outcome (or its exception as a ResultFailure) goes on
 * to the completion.
 */
public abstract class ContinuationImpl implements Continuation {
    public final Continuation completion;

    public ContinuationImpl(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public Object getContext() {
        return completion != null ? completion.getContext() : null;
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
        } catch (Throwable t) {
            outcome = new ResultFailure(t);
        }
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return;
        }
        if (completion != null) {
            completion.resumeWith(outcome);
        } else {
            ResultChecks.throwOnFailure(outcome);
        }
    }
}
