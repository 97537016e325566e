package unnamed;

import java.io.Closeable;

/**
 * Mirror of Kotlin's use {}: closes after a failure, keeping a close error as suppressed.
 */
public final class Closeables {
    private Closeables() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
