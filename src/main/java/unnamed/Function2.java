package unnamed;

/**
 * Stand-in for a two-argument function: a suspend lambda called with its receiver and its
 * completion, or a block called with its receiver and one argument.
 */
public interface Function2 {
    Object invoke(Object first, Object second);
}
