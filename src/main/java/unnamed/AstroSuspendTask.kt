package unnamed

import kotlinx.coroutines.CoroutineScope

/** Корутинный блок, выполняющий [task] в переданной области. */
class AstroSuspendTask(
    val task: SuspendAction,
    val kind: Int
) {
    /**
     * Every kind, including 0, runs task.execute() the same way.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> task.execute()
            else -> task.execute()
        }
    }
}
