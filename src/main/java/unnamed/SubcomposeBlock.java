/*
 * Function2 that composes one item. Given a composer and an Integer of changed flags, it calls
 * ComposeUtils.composeItem with the stored state, index, slots and scope, then returns
 * CoroutineSingletons.INSTANCE.
 */
package unnamed;

public final class SubcomposeBlock implements Function2 {
    public final Object state;
    public final int index;
    public final SlotProvider slots;
    public final Measurable scope;
    public final int flags;

    public SubcomposeBlock(Object state, int index, SlotProvider slots, Measurable scope, int flags) {
        this.state = state;
        this.index = index;
        this.slots = slots;
        this.scope = scope;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The changed argument is only null-checked; the flags passed on come from the stored
        // flags with bit 0 set.
        int changed = ChangedFlags.updateChangedFlags(this.flags | 1);
        ComposeUtils.composeItem(this.state, this.index, this.slots, this.scope, composer, changed);
        return CoroutineSingletons.INSTANCE;
    }
}
