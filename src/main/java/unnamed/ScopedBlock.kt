package unnamed

/**
 * Stand-in for the toolkit's scoped lambda (kind 18): it waits on the signal and returns the
 * value the signal was completed with.
 */
class ScopedBlock(val signal: AwaitableSignal, completion: Continuation?, val kind: Int) :
    SuspendLambda(2, completion), Function2 {

    var label = 0

    override fun create(completion: Continuation?, value: Any?): Continuation = ScopedBlock(signal, completion, kind)

    override fun invoke(first: Any?, second: Any?): Any? =
        (create(second as Continuation?, first) as ScopedBlock).invokeSuspend(Unit.INSTANCE)

    override fun invokeSuspend(result: Any?): Any? {
        Results.throwOnFailure(result)
        if (label == 1) return result
        label = 1
        return signal.await(this)
    }
}
