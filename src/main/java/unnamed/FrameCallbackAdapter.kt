package unnamed

/** Stand-in for the toolkit's withFrameMillis adapter (kind 1): it calls action with the frame time in milliseconds. */
class FrameCallbackAdapter(val action: NodeAction, val kind: Int) : NodeAction {
    override fun invoke(value: Any?): Any? = action.invoke((value as Long) / 1_000_000L)
}
