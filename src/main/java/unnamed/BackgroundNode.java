package unnamed;

/**
 * Stand-in for the UI toolkit's background node: it holds what the background is drawn with.
 */
public final class BackgroundNode extends ModifierNode {
    public long color;
    public Brush brush;
    public float alpha;
    public ColorFilter colorFilter;
    public long cachedSize;
}
