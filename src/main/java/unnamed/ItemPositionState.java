package unnamed;

/**
 * Stand-in for the UI toolkit's deferred animation data: update gives its entry the target that
 * targetAction maps the value to, and the spec that specAction gives for it.
 */
public final class ItemPositionState {
    public final ItemStateCache cache;
    public final ItemStateEntry entry;
    public NodeAction specAction;
    public NodeAction targetAction;

    public ItemPositionState(ItemStateCache cache, ItemStateEntry entry, NodeAction specAction, NodeAction targetAction) {
        this.cache = cache;
        this.entry = entry;
        this.specAction = specAction;
        this.targetAction = targetAction;
    }

    public void update(Object value) {
        entry.target = targetAction.invoke(value);
        entry.spec = specAction.invoke(value);
    }
}
