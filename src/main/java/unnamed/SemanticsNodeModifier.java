package unnamed;

/**
 * Stand-in for the UI toolkit's node that adds to the semantics.
 */
public interface SemanticsNodeModifier {
    void applySemantics(SemanticsReceiver receiver);
}
