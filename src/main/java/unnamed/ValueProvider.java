package unnamed;

/**
 * Stand-in for a function with no arguments that gives a value.
 */
public interface ValueProvider {
    Object get();
}
