package unnamed;

/**
 * Stand-in for the UI toolkit's padding values builder.
 */
public final class PaddingValuesFactory {
    private PaddingValuesFactory() {
    }

    public static PaddingInsets create(float start, float top, float end, float bottom) {
        return new PaddingInsets(start, top, end, bottom);
    }
}
