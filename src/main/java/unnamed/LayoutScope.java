package unnamed;

/**
 * Stand-in for the UI toolkit's layout scope: it measures through its measure scope.
 */
public final class LayoutScope {
    public final MeasureScope measureScope;

    public LayoutScope(MeasureScope measureScope) {
        this.measureScope = measureScope;
    }
}
