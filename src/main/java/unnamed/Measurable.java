package unnamed;

/**
 * Stand-in for the UI toolkit's measurable child.
 */
public interface Measurable {
}
