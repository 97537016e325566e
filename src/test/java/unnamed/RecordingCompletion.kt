package unnamed

/** Test completion: keeps the outcome it is resumed with. */
class RecordingCompletion : Continuation {
    var outcome: Any? = null

    override fun getContext(): Any? = null

    override fun resumeWith(result: Any?) {
        outcome = result
    }
}
