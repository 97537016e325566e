/*
 * Holds one zero-length long array, created when the class loads.
 */
package unnamed;

public abstract class EmptyArrays {
    public static final long[] emptyLongs;

    static {
        new LongArrayList(0);
        emptyLongs = new long[0];
    }
}
