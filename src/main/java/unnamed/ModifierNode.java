package unnamed;

/**
 * Stand-in for the UI toolkit's modifier node: a link in a chain of nodes, with the kinds it
 * belongs to, and counts of the invalidations it has been marked with.
 */
public class ModifierNode {
    public ModifierNode child;
    public int kindSet;
    public int invalidations;
    public int drawInvalidations;

    public void onAttach() {
    }
}
