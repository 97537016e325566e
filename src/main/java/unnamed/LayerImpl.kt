package unnamed

/** Stand-in for the toolkit's graphics layer: invalidate asks for a redraw, and invalidations counts the requests. */
class LayerImpl {
    var invalidations = 0
        private set

    fun invalidate() {
        invalidations++
    }
}
