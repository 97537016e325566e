package unnamed;

/**
 * Stand-in for the UI toolkit's layout node: its owner while attached, and its lookahead root.
 */
public class LayoutNodeHost {
    public Owner owner;
    public LayoutNodeHost lookaheadRoot;
}
