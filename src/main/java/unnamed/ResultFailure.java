package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * The failed value a Result holds, as kotlin.Result.Failure does: it carries the exception.
 */
public final class ResultFailure {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResultFailure && Intrinsics.areEqual(exception, ((ResultFailure) other).exception);
    }

    @Override
    public int hashCode() {
        return exception.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ")";
    }
}
