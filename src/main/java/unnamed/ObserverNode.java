/*
 * Modifier node that walks the nodes under NodeKinds.TRAVERSAL_KEY with a new NodeCallback on
 * attach, and walks them again when applying semantics.
 */
package unnamed;

public final class ObserverNode extends ModifierNode implements SemanticsNodeModifier {
    public NodeCallback observer;

    @Override
    public final void onAttach() {
        ComposeUtils.traverseNodes(this, NodeKinds.TRAVERSAL_KEY, new NodeCallback(7));
    }

    @Override
    public final void applySemantics(SemanticsReceiver receiver) {
        ComposeUtils.traverseNodes(this, NodeKinds.TRAVERSAL_KEY, new NodeCallback(6));
        // Throws NullPointerException if observer was never set.
        this.observer.getClass();
    }
}
