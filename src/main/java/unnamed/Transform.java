package unnamed;

/**
 * Stand-in for the UI toolkit's layer transform.
 */
public final class Transform {
}
