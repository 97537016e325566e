package unnamed;

/**
 * Stand-in for the UI toolkit's colour tokens: the local that provides the colour scheme, and a
 * token's colour in a scheme.
 */
public final class ColorTokens {
    public static final Key LOCAL_COLOR_SCHEME = new Key();

    private ColorTokens() {
    }

    public static long fromToken(ColorScheme scheme, int token) {
        return scheme.colors[token];
    }
}
