package unnamed;

import android.view.Choreographer;

/**
 * Frame callback that runs its runnable when the frame comes.
 */
public final class RunnableFrameCallback implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public RunnableFrameCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        runnable.run();
    }
}
