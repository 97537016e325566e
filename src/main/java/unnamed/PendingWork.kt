package unnamed

/** Stand-in for the toolkit's pending work: finished is signalled when the work is done. */
class PendingWork {
    val finished = AwaitableSignal()

    fun complete() {
        finished.complete(Unit.INSTANCE)
    }
}
