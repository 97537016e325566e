package unnamed;

/**
 * Stand-in for the UI toolkit's placeable.
 */
public class Placeable {
}
