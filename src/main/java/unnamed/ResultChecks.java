package unnamed;

/**
 * Helpers of the coroutine bodies: throwOnFailure rethrows a failure that a body was resumed with,
 * as kotlin.ResultKt.throwOnFailure does. Kotlin callers name it Results.
 */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        if (result instanceof ResultFailure) {
            Throwable exception = ((ResultFailure) result).exception;
            if (exception instanceof RuntimeException) {
                throw (RuntimeException) exception;
            }
            if (exception instanceof Error) {
                throw (Error) exception;
            }
            throw new RuntimeException(exception);
        }
    }

    /**
     * A new state holder that starts with the given value.
     */
    public static MutableStateHolder mutableStateOf(Object value) {
        MutableStateHolder holder = new MutableStateHolder();
        holder.setValue(value);
        return holder;
    }
}
