package unnamed;

/**
 * Stand-in for a two-argument function, as a suspend lambda is called with its receiver and its
 * completion.
 */
public interface Function2 {
    Object invoke(Object first, Object second);
}
