package unnamed;

public final class ObserverNode extends ModifierNode implements SemanticsNodeModifier {
    public NodeCallback observer;

    /**
     * Attach and each semantics pass walk the nodes under TRAVERSAL_KEY, with callback kinds 7 and
     * 6 respectively.
     */
    @Override
    public final void onAttach() {
        NodeCallback callback = new NodeCallback(7);
        int kind = NodeKinds.TRAVERSAL_KEY;
        ComposeUtils.traverseNodes(this, kind, callback);
    }

    @Override
    public final void applySemantics(SemanticsReceiver receiver) {
        NodeCallback callback = new NodeCallback(6);
        int kind = NodeKinds.TRAVERSAL_KEY;
        ComposeUtils.traverseNodes(this, kind, callback);
        // observer must be set before applySemantics runs. A null observer throws
        // NullPointerException here.
        this.observer.getClass();
    }
}
