package unnamed;

/**
 * Stand-in for the UI toolkit's scroll state: the value and the largest value it may take.
 */
public final class RangeState {
    public final FloatState value;
    public final FloatState maxValue;

    public RangeState(float value, float maxValue) {
        this.value = new FloatState(value);
        this.maxValue = new FloatState(maxValue);
    }
}
