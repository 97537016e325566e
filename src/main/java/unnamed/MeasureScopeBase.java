package unnamed;

/**
 * Stand-in for the UI toolkit's measure scope of a layout pass.
 */
public interface MeasureScopeBase {
    LayoutDirection getLayoutDirection();

    float getDensity();

    float getFontScale();

    boolean isLookingAhead();
}
