package unnamed

/** Stand-in for the coroutine runtime's context helpers. */
object Tokens {
    /** Whether the job of a scope's context is still active. */
    @JvmStatic
    fun isActive(job: Job): Boolean = job.isActive
}
