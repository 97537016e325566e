/*
 * Measure policy for a SubcomposeState. It copies the scope's layout direction, density and font
 * scale into the owner's scope, runs the stored block with the constraints, and wraps the result
 * with the owner state and an index.
 */
package unnamed;

import java.util.List;

public final class MeasureBlockWrapper extends MeasurePolicyBase {
    public final SubcomposeState owner;
    public final Function2 measureBlock;

    public MeasureBlockWrapper(SubcomposeState owner, Function2 measureBlock, String name) {
        super(name);
        this.owner = owner;
        this.measureBlock = measureBlock;
    }

    @Override
    public final MeasureResult measure(MeasureScopeBase measureScope, List measurables, long constraints) {
        SubcomposeState state = this.owner;
        SubcomposeScope scope = state.scope;
        scope.layoutDirection = measureScope.getLayoutDirection();
        scope.density = measureScope.getDensity();
        scope.fontScale = measureScope.getFontScale();
        boolean lookingAhead = measureScope.isLookingAhead();
        Function2 block = this.measureBlock;
        // A lookahead pass, or any pass when the root has no lookaheadRoot, uses the main scope
        // with currentIndex and final flag 1. Any other pass uses the post-lookahead scope with
        // postLookaheadIndex and flag 0. Each index is zeroed before the block runs and is read
        // after it.
        if (lookingAhead || state.root.lookaheadRoot == null) {
            state.currentIndex = 0;
            MeasureResult result = (MeasureResult) block.invoke(scope, new ConstraintsKt(constraints));
            return new WrappedMeasureResult(result, state, state.currentIndex, result, 1);
        }
        state.postLookaheadIndex = 0;
        MeasureResult result = (MeasureResult) block.invoke(state.postLookaheadScope, new ConstraintsKt(constraints));
        return new WrappedMeasureResult(result, state, state.postLookaheadIndex, result, 0);
    }
}
