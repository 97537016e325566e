package unnamed;

/**
 * Stand-in for the UI toolkit's semantics receiver.
 */
public class SemanticsReceiver {
}
