package unnamed;

/**
 * Stand-in for the UI toolkit's child node.
 */
public class ChildNode {
}
