package unnamed

/** Stand-in for the toolkit's text context menu session: closed is signalled once the menu is closed. */
class MenuSession {
    val closed = AwaitableSignal()

    fun close() {
        closed.complete(Unit.INSTANCE)
    }
}
