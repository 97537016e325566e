package unnamed;

/**
 * Stand-in for the UI toolkit's keys: each instance is its own key.
 */
public final class Key {
}
