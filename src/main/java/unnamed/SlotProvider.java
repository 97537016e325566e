package unnamed;

/**
 * Stand-in for the UI toolkit's item content provider: composes the item at an index.
 */
public interface SlotProvider {
    void compose(Object state, int index, Measurable scope, Composer composer);
}
