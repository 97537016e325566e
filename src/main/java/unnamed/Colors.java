package unnamed;

/**
 * Stand-in for the UI toolkit's packed colours: an sRGB colour keeps its ARGB in the high 32 bits,
 * and 16 is the unspecified colour.
 */
public final class Colors {
    public static final long UNSPECIFIED = 16L;
    /** The multiplier of the hash steps. */

    private Colors() {
    }

    public static boolean colorsEqual(long first, long second) {
        return first == second;
    }

    /** The colour with its alpha byte replaced by alpha (0 to 1). */
    public static long copyWithAlpha(float alpha, long color) {
        return (color & 0x00FFFFFFFFFFFFFFL) | ((long) Math.round(alpha * 255f) << 56);
    }
}
