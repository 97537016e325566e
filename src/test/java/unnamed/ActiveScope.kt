package unnamed

/** Test scope whose job stays active until it is cancelled. */
class ActiveScope : Job, CoroutineScope {
    private var active = true

    override fun isActive() = active

    override fun cancel() {
        active = false
    }

    override fun coroutineContext(): Job = this
}
