/*
 * Under Robolectric, checks that ThreadContexts.currentContext gives the same ThreadEventLoop on
 * repeat calls from one thread and a distinct loop, bound to its own thread, on another thread. It
 * also checks that ChoreographerExecutor runs nothing until the main looper is advanced.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Choreographer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadPiecesTest {
    @Test
    public void threadContextsKeepOneLoopPerThread() throws Exception {
        EventLoop mine = ThreadContexts.currentContext();
        assertSame(mine, ThreadContexts.currentContext());
        assertSame(Thread.currentThread(), ((ThreadEventLoop) mine).getThread());
        EventLoop[] other = new EventLoop[1];
        // The one-element array carries the other thread's loop out of the lambda, and join waits
        // for that write and makes it visible here.
        Thread t = new Thread(() -> other[0] = ThreadContexts.currentContext());
        t.start();
        t.join();
        assertNotSame(mine, other[0]);
        assertSame(t, ((ThreadEventLoop) other[0]).getThread());
    }

    @Test
    public void choreographerExecutorRunsOnNextFrame() {
        boolean[] ran = new boolean[1];
        new ChoreographerExecutor(Choreographer.getInstance()).execute(() -> ran[0] = true);
        assertFalse(ran[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ran[0]);
    }
}
