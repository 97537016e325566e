package unnamed

/** Stand-in for a two-argument function, as a suspend lambda is called with its scope and its completion. */
interface NodeAction2 {
    fun invoke(scope: Any?, completion: Any?): Any?
}
