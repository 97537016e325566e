package unnamed

import kotlin.jvm.internal.Ref

/**
 * Stand-in for the collector lambda of the polling job's state (kind 2): each value it is given
 * goes into first, moving the earlier ones to second and third.
 */
class PollStep(
    val first: Ref.ObjectRef<Any?>,
    val second: Ref.ObjectRef<Any?>,
    val third: Ref.ObjectRef<Any?>,
    val owner: PollAstroSetJob,
    val kind: Int,
) {
    fun emit(value: Any?) {
        third.element = second.element
        second.element = first.element
        first.element = value
    }
}
