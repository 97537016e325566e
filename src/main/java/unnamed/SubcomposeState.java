package unnamed;

/**
 * Stand-in for the UI toolkit's subcomposition state: its root, the main and post-lookahead
 * scopes, and the slot index each pass counts.
 */
public final class SubcomposeState {
    public final LayoutNodeHost root;
    public final SubcomposeScope scope = new SubcomposeScope();
    public final SubcomposeScope postLookaheadScope = new SubcomposeScope();
    public int currentIndex;
    public int postLookaheadIndex;

    public SubcomposeState(LayoutNodeHost root) {
        this.root = root;
    }
}
