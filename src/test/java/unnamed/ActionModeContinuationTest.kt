/*
 * Runs ActionModeContinuation in two modes under Robolectric. Mode 0 shows an action-mode menu for
 * an ActionModeState, and mode 1 places a PollState in a MutableStateHolder while the body waits
 * on its signal. Each case either starts the body with invoke, which returns COROUTINE_SUSPENDED,
 * and then ends it normally, or enters invokeSuspend and resumes it with a ResultFailure. The
 * RecordingCompletion then shows which outcome reached the caller, and the asserts check that
 * cleanup happened on both paths.
 */
package unnamed

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActionModeContinuationTest {
    /**
     * One failure object is reused, so the completion's outcome can be compared by equality with
     * what was resumed.
     */
    private val failure = ResultFailure(IllegalStateException("отмена"))
    private val suspended = CoroutineSingletons.COROUTINE_SUSPENDED

    @Test
    fun menuIsCleanedUpWhenTheSessionClosesAndOnFailure() {
        for (fail in listOf(false, true)) {
            val scope = ActiveScope()
            // A view with no window has no handler, so the menu is shown and finished by post.
            val state = ActionModeState(View(RuntimeEnvironment.getApplication()), scope)
            var callbacks: MenuCallbacks? = null
            // Captures the MenuCallbacks the body hands to the wrapper, so the test can end the
            // session itself through onDestroyActionMode.
            state.callbacksWrapper = NodeAction { callbacks = it as MenuCallbacks; null }
            val done = RecordingCompletion()
            val body = ActionModeContinuation(state, ActionModeMenu(listOf("Копировать"), NodeAction { it }), done, 0)
            if (fail) {
                // On the failure path invokeSuspend is entered directly with Unit and must suspend
                // before the failure is resumed into it.
                assertSame(suspended, body.invokeSuspend(Unit.INSTANCE))
                body.resumeWith(failure)
            } else {
                assertSame(suspended, body.invoke(done))
                assertTrue(scope.isActive)
                FloatingMenuCallback(callbacks!!).onDestroyActionMode(null)
            }
            // Both paths must cancel the scope and leave a TaskRunnable as cleanup. The outcome is
            // Unit when the session closes and the same failure object otherwise.
            assertFalse(scope.isActive)
            assertTrue(state.cleanupRunnable is TaskRunnable)
            assertEquals(if (fail) failure else Unit.INSTANCE, done.outcome)
        }
    }

    @Test
    fun eachMenuRunShowsItsOwnSession() {
        val state = ActionModeState(View(RuntimeEnvironment.getApplication()), ActiveScope())
        val menu = ActionModeMenu(listOf("Копировать"), NodeAction { it })
        // Two runs on one state show that a finished session neither blocks nor answers the next
        // run, since each completion must get Unit.
        repeat(2) {
            val done = RecordingCompletion()
            assertSame(suspended, ActionModeContinuation(state, menu, done, 0).invoke(done))
            // The view has no window, so the posted show is run here: it gets no mode and closes the run's session.
            state.pendingRunnable!!.run()
            assertEquals(Unit.INSTANCE, done.outcome)
        }
    }

    @Test
    fun holderStaysInTargetOnlyWhileAwaited() {
        for (fail in listOf(false, true)) {
            val target = MutableStateHolder()
            val holder = PollState(AwaitableSignal())
            val done = RecordingCompletion()
            // In mode 1 the holder takes the menu's place, and the PollHandle wraps the target
            // that receives it.
            val body = ActionModeContinuation(PollHandle(target), holder, done, 1)
            if (fail) {
                assertSame(suspended, body.invokeSuspend(Unit.INSTANCE))
                body.resumeWith(failure)
            } else {
                assertSame(suspended, body.invoke(done))
                assertSame(holder, target.value)
                holder.flow.complete(Unit.INSTANCE)
            }
            // Whether the signal completes or a failure is resumed, the target is cleared back to
            // null.
            assertNull(target.value)
            assertEquals(if (fail) failure else Unit.INSTANCE, done.outcome)
        }
    }
}
