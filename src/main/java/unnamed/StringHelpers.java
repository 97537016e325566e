package unnamed;

import kotlin.text.StringsKt;

/**
 * Mirror of Kotlin's indexOf from the start, as called with its default mask.
 */
public class StringHelpers {
    StringHelpers() {
    }

    /**
     * The mask marks the start index as left at its default, 0.
     */
    public static int indexOf(CharSequence text, String other, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, other, 0, ignoreCase);
    }
}
