package unnamed;

/**
 * Stand-in for the UI toolkit's draw invalidation: marks the node to be drawn again.
 */
public final class DrawInvalidation {
    private DrawInvalidation() {
    }

    public static void invalidateDraw(ModifierNode node) {
        node.drawInvalidations++;
    }
}
