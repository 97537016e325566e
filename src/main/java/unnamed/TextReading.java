package unnamed;

import java.io.Reader;

/**
 * Mirror of Kotlin's Reader.readText(): the rest of the reader as one string.
 */
public final class TextReading {
    private TextReading() {
    }

    public static String readText(Reader reader) {
        return kotlin.io.TextStreamsKt.readText(reader);
    }
}
