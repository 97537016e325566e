package unnamed

/**
 * Stand-in for the coroutine runtime's one-slot signal (a conflated channel). await returns a
 * value completed before it, or keeps the continuation and returns COROUTINE_SUSPENDED; complete
 * resumes the kept continuation with its value, or keeps the value for the next await.
 */
class AwaitableSignal {
    private var waiter: Continuation? = null
    private var pending: Any? = null
    private var hasPending = false

    fun await(continuation: Continuation): Any? {
        if (hasPending) {
            val value = pending
            hasPending = false
            pending = null
            return value
        }
        waiter = continuation
        return CoroutineSingletons.COROUTINE_SUSPENDED
    }

    fun complete(value: Any?) {
        val continuation = waiter
        if (continuation != null) {
            waiter = null
            continuation.resumeWith(value)
        } else {
            pending = value
            hasPending = true
        }
    }
}
