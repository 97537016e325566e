/*
 * Executor that runs nothing itself: each runnable is wrapped in a RunnableFrameCallback and
 * posted to the given Choreographer for the next frame.
 */
package unnamed;

import android.view.Choreographer;

import java.util.concurrent.Executor;

public final class ChoreographerExecutor implements Executor {
    public final Choreographer choreographer;

    public ChoreographerExecutor(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.choreographer.postFrameCallback(new RunnableFrameCallback(runnable));
    }
}
