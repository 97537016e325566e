package unnamed

import android.view.Choreographer

/**
 * Stand-in for the toolkit's animation runtime. An instance is a frame clock on one thread's
 * Choreographer.
 */
class Animations(val choreographer: Choreographer) {

    /**
     * Runs onFrame with the frame time on the next frame and resumes continuation with its
     * result (or its exception as a failure); until then the caller is suspended.
     */
    fun withFrameNanos(onFrame: NodeAction, continuation: Continuation): Any? {
        choreographer.postFrameCallback { frameTimeNanos ->
            val outcome = try {
                onFrame.invoke(frameTimeNanos)
            } catch (t: Throwable) {
                ResultFailure(t)
            }
            continuation.resumeWith(outcome)
        }
        return CoroutineSingletons.COROUTINE_SUSPENDED
    }

    companion object {
        /** The frame clock of a coroutine context: these stand-ins keep none there, so it is the calling thread's. */
        @JvmStatic
        fun frameClock(context: Any?): Animations = Animations(Choreographer.getInstance())

        /**
         * Animates state to target. The spring is not simulated: the value is set to target at
         * once and the block, unless bit 8 of mask leaves it out, is called once with the state.
         * It never suspends.
         */
        @JvmStatic
        fun animateTo(
            state: AnimatedValue,
            target: Float,
            spec: AnimationSpecs,
            sequentialAnimation: Boolean,
            block: NodeAction?,
            continuation: Continuation,
            mask: Int,
        ): Any? {
            state.value = target
            if (mask and 8 == 0) block?.invoke(state)
            return Unit.INSTANCE
        }
    }
}
