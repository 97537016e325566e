package unnamed;

/**
 * Stand-in for the UI toolkit's mutable float state: a plain holder of one float.
 */
public final class FloatState {
    private float value;

    public FloatState(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public float getFloatValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
