package unnamed;

/**
 * Stand-in for the UI toolkit's density.
 */
public interface Density {
}
