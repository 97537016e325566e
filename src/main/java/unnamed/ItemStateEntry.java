package unnamed;

/**
 * Stand-in for the UI toolkit's animation state of one item: its key, animation, and the target
 * and spec it last got.
 */
public final class ItemStateEntry {
    public final ModifierReceiver scope;
    public final Object key;
    public final ItemAnimation animation;
    public final StateFactory factory;
    public Object target;
    public Object spec;

    public ItemStateEntry(ModifierReceiver scope, Object key, ItemAnimation animation, StateFactory factory) {
        this.scope = scope;
        this.key = key;
        this.animation = animation;
        this.factory = factory;
    }
}
