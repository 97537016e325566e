package unnamed;

/**
 * Stand-in for the coroutine runtime's launch.
 */
public final class Flows {
    private Flows() {
    }

    /**
     * Starts block at once on the calling thread, in scope and with the launched job's completion,
     * and returns that job without waiting for the block to finish. The job stays active until the
     * block finishes or the job is cancelled; a failure of the block is rethrown where it ends.
     * These stand-ins have no dispatchers, so context and mask (which marks context as left out)
     * are not used.
     */
    public static Job launch(CoroutineScope scope, Object context, Function2 block, int mask) {
        boolean[] active = {true};
        Job job = new Job() {
            @Override
            public boolean isActive() {
                return active[0];
            }

            @Override
            public void cancel() {
                active[0] = false;
            }
        };
        Continuation completion = new Continuation() {
            @Override
            public Object getContext() {
                return job;
            }

            @Override
            public void resumeWith(Object result) {
                active[0] = false;
                ResultChecks.throwOnFailure(result);
            }
        };
        Object outcome = block.invoke(scope, completion);
        // A block that did not suspend has finished, and its outcome ends the job.
        if (outcome != CoroutineSingletons.COROUTINE_SUSPENDED) {
            completion.resumeWith(outcome);
        }
        return job;
    }
}
