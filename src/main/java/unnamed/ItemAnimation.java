package unnamed;

/**
 * Stand-in for the UI toolkit's animation vector: one value that reset sets back to 0.
 */
public class ItemAnimation {
    public float value;

    public void reset() {
        value = 0f;
    }
}
