package unnamed;

/**
 * Stand-in for the UI toolkit's shared defaults: the button content padding (dp), the default
 * transform, node invalidation and new keys.
 */
public final class Defaults {
    public static final float paddingStart = 24f;
    public static final float paddingEnd = 24f;
    public static final Transform defaultTransform = new Transform();

    private Defaults() {
    }

    /** Marks the node as changed. */
    public static void invalidate(ModifierNode node) {
        node.invalidations++;
    }

    public static Key createKey() {
        return new Key();
    }
}
