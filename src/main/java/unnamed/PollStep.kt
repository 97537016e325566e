package unnamed

import kotlin.jvm.internal.Ref

/**
 * Stand-in for the collector lambda of the polling job's state (kind 2): each value it is given
 * goes into latest, moving the earlier ones to previous and oldest.
 */
class PollStep(
    val latest: Ref.ObjectRef<Any?>,
    val previous: Ref.ObjectRef<Any?>,
    val oldest: Ref.ObjectRef<Any?>,
    val owner: PollAstroSetJob,
    val kind: Int,
) {
    fun emit(value: Any?) {
        oldest.element = previous.element
        previous.element = latest.element
        latest.element = value
    }
}
