package unnamed;

/**
 * Stand-in for the UI toolkit's layout node.
 */
public class Node {
}
