package unnamed

/** Stand-in for the toolkit's spring animation spec. */
class AnimationSpecs(val dampingRatio: Float, val stiffness: Float, val visibilityThreshold: Float?) {
    companion object {
        /**
         * Builds a spring. Bits 1, 2 and 4 of mask ask for the defaults of damping ratio (1, no
         * bounce), stiffness (1500) and visibility threshold (none).
         */
        @JvmStatic
        fun spring(dampingRatio: Float, stiffness: Float, visibilityThreshold: Float?, mask: Int) = AnimationSpecs(
            if (mask and 1 != 0) 1.0f else dampingRatio,
            if (mask and 2 != 0) 1500.0f else stiffness,
            if (mask and 4 != 0) null else visibilityThreshold,
        )
    }
}
