package unnamed;

/**
 * Stand-in for the UI toolkit's styles of a text link.
 */
public class LinkStyle {
}
