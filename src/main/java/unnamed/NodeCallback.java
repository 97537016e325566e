package unnamed;

/**
 * Stand-in for the UI toolkit's node visitor of a given kind: it lets the walk go on.
 */
public final class NodeCallback implements NodeAction {
    public final int kind;

    public NodeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object node) {
        return Boolean.TRUE;
    }
}
