package unnamed;

/**
 * Stand-in for a one-argument function; apply is the same call under its other name.
 */
public interface NodeAction {
    Object invoke(Object value);

    default Object apply(Object value) {
        return invoke(value);
    }
}
