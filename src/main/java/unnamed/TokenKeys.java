package unnamed;

/**
 * Stand-in for the UI toolkit's design tokens: colour keys into a ColorScheme, and the disabled
 * opacities.
 */
public final class TokenKeys {
    public static final int CONTAINER_COLOR = 0;
    public static final int CONTENT_COLOR = 1;
    public static final int DISABLED_CONTAINER_COLOR = 2;
    public static final int DISABLED_CONTENT_COLOR = 3;
    public static final float DISABLED_CONTAINER_OPACITY = 0.12f;
    public static final float DISABLED_CONTENT_OPACITY = 0.38f;

    private TokenKeys() {
    }
}
