package unnamed;

/**
 * Stand-in for the UI toolkit's empty measurable, a placeholder in a list of children.
 */
public final class NullMeasurable implements Measurable {
}
