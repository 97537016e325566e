package unnamed

/** Stand-in for the toolkit's refresh lambda: it runs the refresher and finishes with Unit once the refresh is done. */
class RefreshBlock(val refresher: Refresher, completion: Continuation?) : SuspendLambda(2, completion), Function2 {

    var label = 0

    override fun create(completion: Continuation?, value: Any?): Continuation = RefreshBlock(refresher, completion)

    override fun invoke(first: Any?, second: Any?): Any? =
        (create(second as Continuation?, first) as RefreshBlock).invokeSuspend(Unit.INSTANCE)

    override fun invokeSuspend(result: Any?): Any? {
        Results.throwOnFailure(result)
        if (label == 0) {
            label = 1
            if (refresher.refresh(this) === CoroutineSingletons.COROUTINE_SUSPENDED) return CoroutineSingletons.COROUTINE_SUSPENDED
        }
        return Unit.INSTANCE
    }
}
