package unnamed;

/**
 * Mirror of Kotlin's small helpers: the error of check/error calls, and appending a last value
 * and a closing char.
 */
public final class CommonHelpers {
    private CommonHelpers() {
    }

    public static IllegalStateException illegalState(String message) {
        return new IllegalStateException(message);
    }

    public static String appendAndClose(StringBuilder builder, float value, char close) {
        return builder.append(value).append(close).toString();
    }
}
