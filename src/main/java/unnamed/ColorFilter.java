package unnamed;

/**
 * Stand-in for the UI toolkit's colour filter.
 */
public class ColorFilter {
}
