package unnamed;

/**
 * Stand-in for the UI toolkit's list of longs: its storage starts at the given capacity.
 */
public final class LongArrayList {
    public long[] content;

    public LongArrayList(int capacity) {
        this.content = new long[capacity];
    }
}
