package unnamed

/** Stand-in for the toolkit's index target (a pager or list position): moveTo makes index the current one. */
class IndexTarget {
    var index = 0
        private set

    fun moveTo(index: Int) {
        this.index = index
    }
}
