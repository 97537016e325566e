package unnamed;

/**
 * Stand-in for a two-argument block that the toolkit calls with its receiver and one argument.
 */
public interface SuspendFunction2 {
    Object invoke(Object first, Object second);
}
