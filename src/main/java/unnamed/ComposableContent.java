package unnamed;

/**
 * A host view's content: its key, the lambda that builds it, and whether it is tracked.
 */
public final class ComposableContent {
    public final int key;
    public final ContentLambda lambda;
    public final boolean tracked;

    public ComposableContent(int key, ContentLambda lambda, boolean tracked) {
        this.key = key;
        this.lambda = lambda;
        this.tracked = tracked;
    }
}
