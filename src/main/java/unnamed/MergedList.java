package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for Kotlin's list of two lists joined: an ArrayList sized for both.
 */
public final class MergedList<E> extends ArrayList<E> {
    public MergedList(int capacity) {
        super(capacity);
    }
}
