package unnamed;

/**
 * Stand-in for the UI toolkit's node walk and item composition.
 */
public final class ComposeUtils {
    private ComposeUtils() {
    }

    /** Hands each node after from in its chain that has the kind to the callback, until it says stop. */
    public static void traverseNodes(ModifierNode from, int kind, NodeCallback callback) {
        for (ModifierNode node = from.child; node != null; node = node.child) {
            if ((node.kindSet & kind) != 0 && !Boolean.TRUE.equals(callback.invoke(node))) {
                return;
            }
        }
    }

    /** Composes the item at index through its slot provider. */
    public static void composeItem(Object state, int index, SlotProvider slots, Measurable scope, Composer composer, int changed) {
        slots.compose(state, index, scope, composer);
    }
}
