package unnamed;

/**
 * Stand-in for the UI toolkit's deferred animation data: update gives its entry the target that
 * secondAction maps the value to, and the spec that firstAction gives for it.
 */
public final class ItemPositionState {
    public final ItemStateCache cache;
    public final ItemStateEntry entry;
    public NodeAction firstAction;
    public NodeAction secondAction;

    public ItemPositionState(ItemStateCache cache, ItemStateEntry entry, NodeAction firstAction, NodeAction secondAction) {
        this.cache = cache;
        this.entry = entry;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    public void update(Object value) {
        entry.target = secondAction.invoke(value);
        entry.spec = firstAction.invoke(value);
    }
}
