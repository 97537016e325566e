package unnamed

/** Stand-in for the toolkit's frame lambdas: kind 20, the only one used, ignores the frame time and returns Unit. */
class FrameAction(val kind: Int) : NodeAction {
    override fun invoke(value: Any?): Any? = Unit.INSTANCE
}
