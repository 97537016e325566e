package unnamed;

/**
 * Stand-in for the UI toolkit's deferred animation: converter turns a value into its animation.
 */
public final class StateFactory {
    public final NodeAction converter;

    public StateFactory(NodeAction converter) {
        this.converter = converter;
    }
}
