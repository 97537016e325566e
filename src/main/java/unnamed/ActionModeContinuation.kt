/*
 * Shows a floating text-selection ActionMode for a view and keeps a target filled while a flow is
 * pending, choosing the body by kind. Kind 0 builds MenuCallbacks around a new MenuSession and
 * starts the mode on the view's Looper thread, either directly or through a posted runnable. It
 * then suspends until session.closed completes and tears the menu down through cleanUp. Kind 1
 * puts a PollState into target, suspends on holder.flow, then sets target back to null. The label
 * field holds the resume point, so after suspension a resumed call enters branch 1 and falls
 * through to the same teardown.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.ActionMode
import android.view.View

/**
 * kind picks the body in invoke and invokeSuspend, and it fixes the real types of receiver and
 * argument: ActionModeState with ActionModeMenu for 0, PollHandle with PollState for 1.
 */
class ActionModeContinuation(
    val receiver: ToolbarHost,
    val argument: Any?,
    completion: Continuation?,
    val kind: Int,
) : SuspendLambda(1, completion), NodeAction {

    /**
     * 0 before the first run and 1 once the body has suspended on its await; any other value hits
     * the illegal-state branch.
     */
    var label = 0

    override fun invoke(arg: Any?): Any? {
        val completion = arg as Continuation
        return when (kind) {
            // A new instance, not this one, runs the body, so its label starts at 0 and it keeps
            // the completion it was given.
            0 -> ActionModeContinuation(this.receiver as ActionModeState, this.argument as ActionModeMenu, completion, 0)
                .invokeSuspend(Unit.INSTANCE)
            else -> ActionModeContinuation(this.receiver as PollHandle, this.argument as PollState, completion, 1)
                .invokeSuspend(Unit.INSTANCE)
        }
    }

    /**
     * Ветка 0 показывает плавающее меню и ждёт закрытия его сессии, после чего меню убирается.
     * Ветка 1 держит состояние в target, пока оно не будет завершено, затем сбрасывает его.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val intrinsic = CoroutineSingletons.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                val state = this.receiver as ActionModeState
                val view: View = state.view
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        val session = MenuSession()
                        val menu = this.argument as ActionModeMenu
                        // The two MenuItemHandler instances differ only by their index argument, 0
                        // or 1.
                        var callbacks = MenuCallbacks(
                            session,
                            MenuItemHandler(state, menu, 0),
                            MenuItemHandler(state, menu, 1),
                            view,
                        )
                        val wrapper = state.callbacksWrapper
                        // A wrapper may replace the callbacks; when it returns null the unwrapped
                        // callbacks are kept.
                        if (wrapper != null) {
                            val wrapped = wrapper.invoke(callbacks) as MenuCallbacks?
                            if (wrapped != null) {
                                callbacks = wrapped
                            }
                        }
                        val myLooper = Looper.myLooper()
                        val handler: Handler? = view.handler
                        // When the view has no handler, the right side is null, so the post path
                        // is taken whenever the current thread has a Looper.
                        if (myLooper != handler?.looper) {
                            // Показ откладывается в очередь потока View
                            // Each run makes its own show runnable, with its callbacks and session, and
                            // keeps it in state, so the removeCallbacks in cleanUp refers to it.
                            val showRunnable = ShowMenuRunnable(state, callbacks, session, 0)
                            state.pendingRunnable = showRunnable
                            view.post(showRunnable)
                        } else {
                            // A null mode ends the coroutine at once with Unit.
                            val mode: ActionMode = view.startActionMode(FloatingMenuCallback(callbacks), ActionMode.TYPE_FLOATING)
                                ?: return Unit.INSTANCE
                            state.mode = mode
                        }
                        try {
                            // label is set before awaiting so that a later resume enters branch 1
                            // and not the first-run code.
                            label = 1
                            // If closed is already complete, await returns without suspending and
                            // control falls through to cleanUp below.
                            if (session.closed.await(this) === intrinsic) return intrinsic
                        } catch (t: Throwable) {
                            cleanUp(state, view)
                            throw t
                        }
                    }
                    1 -> {
                        try {
                            // A failed resume rethrows its exception after cleanUp, so the mode is
                            // torn down on failure too.
                            Results.throwOnFailure(result)
                        } catch (t: Throwable) {
                            cleanUp(state, view)
                            throw t
                        }
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                cleanUp(state, view)
                return Unit.INSTANCE
            }
            else -> {
                val holder = this.argument as PollState
                val target = (this.receiver as PollHandle).target
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        try {
                            // target holds the holder for exactly as long as the await runs; null
                            // is written back on success and on any throw.
                            target.setValue(holder)
                            label = 1
                            if (holder.flow.await(this) === intrinsic) return intrinsic
                        } catch (t: Throwable) {
                            target.setValue(null)
                            throw t
                        }
                    }
                    1 -> {
                        try {
                            Results.throwOnFailure(result)
                        } catch (t: Throwable) {
                            target.setValue(null)
                            throw t
                        }
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                target.setValue(null)
                return Unit.INSTANCE
            }
        }
    }

    /**
     * Cancels state.scope first, then ends the mode on the view's thread. It finishes the mode
     * directly or posts a TaskRunnable that is created once, cached in state.cleanupRunnable and
     * reused on later calls.
     */
    private fun cleanUp(
        state: ActionModeState,
        view: View,
    ) {
        state.scope.cancel()
        val myLooper = Looper.myLooper()
        val handler: Handler? = view.handler

        if (myLooper != handler?.looper) {
            var cleanupRunnable = state.cleanupRunnable
            if (cleanupRunnable == null) {
                cleanupRunnable = TaskRunnable(3, state)
                state.cleanupRunnable = cleanupRunnable
            }
            view.post(cleanupRunnable)
        } else {
            state.mode?.finish()
        }
        // This runs on both paths, so a show runnable that has not yet run is removed from the
        // queue.
        state.pendingRunnable?.let { view.removeCallbacks(it) }
        state.mode = null
    }
}
