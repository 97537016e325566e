package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Stand-in for the toolkit's state source: the state flow that is collected. */
class StateFlowSource(val flow: StateFlow<*>) {
    companion object {
        /**
         * Collects flow with step: its current value and every later one are emitted on the
         * thread that sets them. A state flow never completes, so the caller stays suspended.
         */
        @JvmStatic
        fun collectWith(flow: StateFlow<*>, step: PollStep, continuation: Continuation): Any? {
            CoroutineScope(Dispatchers.Unconfined).launch {
                flow.collect { step.emit(it) }
            }
            return CoroutineSingletons.COROUTINE_SUSPENDED
        }
    }
}
