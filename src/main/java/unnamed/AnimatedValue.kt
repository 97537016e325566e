package unnamed

/** Stand-in for the toolkit's animation state of one Float value. */
class AnimatedValue(var value: Float)
