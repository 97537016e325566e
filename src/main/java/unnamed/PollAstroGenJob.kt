package unnamed

/** Stand-in for the toolkit's redraw job: the layer to redraw, if any, and the signal that asks for the next redraw. */
class PollAstroGenJob {
    var layer: Any? = null
    var signal: AwaitableSignal? = null
}
