package unnamed

/** Stand-in for the toolkit's holder of an animated offset. */
class OffsetHolder(val offset: Any?)
