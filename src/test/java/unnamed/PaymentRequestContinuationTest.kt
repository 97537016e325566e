/*
 * Drives PaymentRequestContinuation's kinds, one per test, with frames under manual control.
 * Choreographer is paused with a 16 ms frame delay, so frame() advances the main looper by exactly
 * one frame and the test can count redraws or resumptions frame by frame. RecordingCompletion
 * shows what each suspended body finally resumed with.
 */
package unnamed

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class PaymentRequestContinuationTest {
    private val suspended = CoroutineSingletons.COROUTINE_SUSPENDED

    // Frames come only when the test advances the clock, one each 16 ms.
    @Before
    fun pauseFrames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    private fun frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    @Test
    fun kind4MovesToTheIndexCarriedInLabel() {
        val target = IndexTarget()
        // Kind 4 completes at once with Unit and sets the target's index to 7.
        assertSame(Unit.INSTANCE, PaymentRequestContinuation(target, 7, null, 4).invoke(null, RecordingCompletion()))
        assertEquals(7, target.index)
    }

    @Test
    fun kind5RedrawsOncePerSignalOrEveryFrameWithoutOne() {
        val signal = AwaitableSignal()
        val layer = LayerImpl()
        val holder = PollAstroGenJob().apply { this.layer = layer; this.signal = signal }
        assertSame(suspended, PaymentRequestContinuation(holder, null, 5).invoke(null, RecordingCompletion()))
        frame()
        // No redraw before the signal completes.
        assertEquals(0, layer.invalidations)
        signal.complete(Unit.INSTANCE)
        frame()
        frame()
        // Two frames after one signal give a single invalidation, so a signal yields one redraw,
        // not one per frame.
        assertEquals(1, layer.invalidations)
        // Without a signal the layer is redrawn on every frame, so two more frames bring the count
        // to 3.
        holder.signal = null
        signal.complete(Unit.INSTANCE)
        frame()
        frame()
        assertEquals(3, layer.invalidations)
    }

    @Test
    fun kind6WaitsFramesUntilTheScopeIsCancelled() {
        val scope = ActiveScope()
        val done = RecordingCompletion()
        // The two-argument constructor keeps waiting frames while the scope is active and
        // completes with Unit on the first frame after cancel.
        assertSame(suspended, PaymentRequestContinuation(2, null).invoke(scope, done))
        frame()
        assertNull(done.outcome)
        scope.cancel()
        frame()
        assertSame(Unit.INSTANCE, done.outcome)
    }

    @Test
    fun kind7ReturnsTheScopedResultOrTheValueItResumesWith() {
        val signal = AwaitableSignal()
        val body = PaymentRequestContinuation(TaskHolder(signal), null, 7)
        signal.complete("готово")
        // With the signal already complete, the first call returns its value directly. The second
        // call suspends and gets the value of the next completion.
        assertEquals("готово", body.invoke(null, RecordingCompletion()))
        val done = RecordingCompletion()
        assertSame(suspended, body.invoke(null, done))
        signal.complete("позже")
        assertEquals("позже", done.outcome)
    }

    @Test
    fun defaultKindWaitsForItsActionAndPassesAFailureOn() {
        var waiting: Continuation? = null
        val done = RecordingCompletion()
        // The action receives a continuation and suspends. A failure resumed into that
        // continuation must reach the outer completion unchanged.
        val body = PaymentRequestContinuation(NodeAction { waiting = it as Continuation; suspended }, null, 10)
        assertSame(suspended, body.invoke(null, done))
        val failure = ResultFailure(IllegalStateException("сбой"))
        waiting!!.resumeWith(failure)
        assertEquals(failure, done.outcome)
    }
}
