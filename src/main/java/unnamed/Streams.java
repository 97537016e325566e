package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Mirror of Kotlin's InputStream.copyTo(): copies the rest of the input and returns the byte count.
 */
public final class Streams {
    private Streams() {
    }

    public static long copyTo(InputStream input, OutputStream output) {
        return kotlin.io.ByteStreamsKt.copyTo(input, output, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE);
    }
}
