package unnamed;

/**
 * Stand-in for the UI toolkit's modifier element: it creates its node and updates an existing one.
 */
public abstract class NodeElement {
    public abstract ModifierNode createNode();

    public abstract void update(ModifierNode node);
}
