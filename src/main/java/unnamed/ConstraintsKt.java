package unnamed;

/**
 * Stand-in for the UI toolkit's boxed layout constraints: holds the packed value.
 */
public final class ConstraintsKt {
    public final long value;

    public ConstraintsKt(long value) {
        this.value = value;
    }
}
