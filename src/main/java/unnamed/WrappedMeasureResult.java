package unnamed;

/**
 * Stand-in for the UI toolkit's measure result of a subcomposition: the block's result, the state,
 * the slot index reached, and 1 for the lookahead pass or 0 for the other.
 */
public final class WrappedMeasureResult implements MeasureResult {
    public final MeasureResult result;
    public final SubcomposeState state;
    public final int index;
    public final MeasureResult delegate;
    public final int lookahead;

    public WrappedMeasureResult(MeasureResult result, SubcomposeState state, int index, MeasureResult delegate, int lookahead) {
        this.result = result;
        this.state = state;
        this.index = index;
        this.delegate = delegate;
        this.lookahead = lookahead;
    }
}
