package unnamed;

/**
 * Stand-in for the UI toolkit's solid colour brush: equal to another of the same colour.
 */
public final class SolidBrush extends Brush {
    public final long value;

    public SolidBrush(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SolidBrush && value == ((SolidBrush) other).value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }
}
