package unnamed;

/**
 * Hash steps of generated equals/hashCode code, and the error a coroutine body raises when it is
 * resumed in a state it never reached.
 */
public final class Errors {
    private Errors() {
    }

    /** (acc + hash of value) * multiplier */
    public static int hashBoolean(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    /** (acc + value) * multiplier */
    public static int hashInt(int value, int acc, int multiplier) {
        return (acc + value) * multiplier;
    }

    /** (acc + hash of value) * multiplier */
    public static int hashLong(int acc, int multiplier, long value) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    /** (acc + hash of value) * multiplier */
    public static int hashFloat(float value, int acc, int multiplier) {
        return (acc + Float.hashCode(value)) * multiplier;
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
