package unnamed;

/**
 * Stand-in for the UI toolkit's subcomposition scope: the direction, density and font scale it
 * measures with.
 */
public final class SubcomposeScope {
    public LayoutDirection layoutDirection;
    public float density;
    public float fontScale;
}
