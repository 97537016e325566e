package unnamed;

import kotlin.text.StringsKt;

/**
 * Mirrors of Kotlin's string functions: trim, isBlank and indexOf from the start.
 */
public class StringHelpers {
    StringHelpers() {
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim(text);
    }

    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }

    /**
     * The mask marks the start index as left at its default, 0.
     */
    public static int indexOf(CharSequence text, String other, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, other, 0, ignoreCase);
    }
}
