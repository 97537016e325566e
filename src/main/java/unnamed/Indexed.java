package unnamed;

/**
 * Stand-in for something that carries a fixed index.
 */
public interface Indexed {
    int getIndex();
}
