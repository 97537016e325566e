package unnamed;

/**
 * Stand-in for the UI toolkit's node kinds: TRAVERSAL_KEY is the kind bit of traversable nodes.
 */
public final class NodeKinds {
    public static final int TRAVERSAL_KEY = 1 << 18;

    private NodeKinds() {
    }
}
