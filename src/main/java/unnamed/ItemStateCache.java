/*
 * Holds at most one ItemPositionState in a mutable state holder that starts empty. On the first
 * call, getOrCreateState builds the state from the scope's current key, the factory's converter
 * and the two actions, stores it, and adds its entry to the scope's entry list. On every call it
 * then stores the latest actions on the state and updates the state with the scope's current
 * value.
 */
package unnamed;

public final class ItemStateCache {
    public final ModifierReceiver scope;
    public final StateFactory factory;
    public final MutableStateHolder stateHolder;

    public ItemStateCache(ModifierReceiver modifierReceiver, StateFactory stateFactory, String name) {
        this.scope = modifierReceiver;
        this.factory = stateFactory;
        this.stateHolder = ResultChecks.mutableStateOf(null);
    }

    public final ItemPositionState getOrCreateState(NodeAction specAction, NodeAction targetAction) {
        MutableStateHolder stateHolder = this.stateHolder;
        ItemPositionState cachedItemPositioningState = (ItemPositionState) stateHolder.getValue();
        ModifierReceiver scope = this.scope;
        if (cachedItemPositioningState == null) {
            // targetAction is applied to currentKey twice. The first result becomes the entry key,
            // and the second is converted into the animation, which is reset before the entry uses
            // it.
            Object key = targetAction.apply(scope.currentKey());
            Object animationKey = targetAction.apply(scope.currentKey());
            StateFactory factory = this.factory;
            ItemAnimation animation = (ItemAnimation) factory.converter.apply(animationKey);
            animation.reset();
            ItemStateEntry entry = new ItemStateEntry(scope, key, animation, factory);
            cachedItemPositioningState = new ItemPositionState(this, entry, specAction, targetAction);
            stateHolder.setValue(cachedItemPositioningState);
            // Runs only when the state is created, so repeated calls never add a second entry to
            // scope.entries.
            scope.entries.add(entry);
        }
        // Also runs on the first call, right after the state was built with these same actions.
        cachedItemPositioningState.targetAction = targetAction;
        cachedItemPositioningState.specAction = specAction;
        cachedItemPositioningState.update(scope.currentValue());
        return cachedItemPositioningState;
    }
}
