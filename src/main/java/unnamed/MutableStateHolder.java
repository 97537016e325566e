package unnamed;

/**
 * Stand-in for the UI toolkit's mutable state: a plain holder of one value.
 */
public final class MutableStateHolder {
    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
