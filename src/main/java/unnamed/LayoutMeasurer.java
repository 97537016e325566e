/*
 * Holds the inputs for one measuring pass and runs it in measureWith. The given measurables are
 * copied, a NullMeasurable is put in front, the list is measured through the scope's MeasureScope,
 * and the result is handed to nodeAction. Only scope and nodeAction are read here; the other
 * fields are just kept.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LayoutMeasurer {
    public final LayoutScope scope;
    public final LayoutDirection layoutDirection;
    public final MeasureResult measureResult;
    public final boolean clipEnabled;
    public final boolean debugEnabled;
    public final ModifierChain modifierChain;
    public final MeasurePolicy measurePolicy;
    public final Node node;
    public final Placeable placeable;
    public final Transform transform;
    public final NodeAction nodeAction;
    public final int depth;

    public LayoutMeasurer(LayoutScope scope, LayoutDirection layoutDirection, MeasureResult measureResult, boolean clipEnabled, boolean debugEnabled, ModifierChain modifierChain, MeasurePolicy measurePolicy, Node node, Placeable placeable, NodeAction nodeAction, int depth) {
        this.scope = scope;
        this.layoutDirection = layoutDirection;
        this.measureResult = measureResult;
        this.clipEnabled = clipEnabled;
        this.debugEnabled = debugEnabled;
        this.modifierChain = modifierChain;
        this.measurePolicy = measurePolicy;
        this.node = node;
        this.placeable = placeable;
        // transform is not a constructor argument, so every instance starts with
        // Defaults.defaultTransform.
        this.transform = Defaults.defaultTransform;
        this.nodeAction = nodeAction;
        this.depth = depth;
    }

    public final void measureWith(List measurables) {
        MeasureScope measureScope = this.scope.measureScope;
        ArrayList list = new ArrayList<>(measurables);
        // Inserting at index 0 shifts each caller item up one place, so the caller's second
        // measurable ends up at index 2; the caller's own list is left unchanged.
        list.add(0, new NullMeasurable());
        MeasureResult measure = measureScope.measure(list);
        nodeAction.invoke(measure);
    }
}
