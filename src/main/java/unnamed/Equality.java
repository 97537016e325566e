package unnamed;

import kotlin.UninitializedPropertyAccessException;

/**
 * Null-safe equality, and the error of reading a lateinit property before it is set.
 */
public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void checkInitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
