package unnamed;

/**
 * Stand-in for the UI toolkit's packed layout constraints: compared and printed as the packed value.
 */
public final class ConstraintsOps {
    private ConstraintsOps() {
    }

    public static boolean equalsValue(long first, long second) {
        return first == second;
    }

    public static String toStringValue(long constraints) {
        return "Constraints(" + constraints + ")";
    }
}
