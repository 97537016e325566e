package unnamed;

public abstract class SliderDefaults {
    public static final float minHeight;
    public static final float minWidth;
    public static final PaddingInsets contentPadding = new PaddingInsets(Defaults.paddingStart, 8f, Defaults.paddingEnd, 8f);

    static {
        float paddingEnd = Defaults.paddingEnd;
        PaddingValuesFactory.create(16f, 8f, paddingEnd, 8f);
        PaddingValuesFactory.create(12f, 8f, 12f, 8f);
        PaddingValuesFactory.create(12f, 8f, 16f, 8f);
        minHeight = 58f;
        minWidth = 40f;
    }

    /**
     * Theme defaults are built once per ColorScheme and cached on it, so the token lookups run
     * only on the first call.
     */
    public static ControlColors resolveDefaults(long color, long disabledColor, Composer composer) {
        long unspecified = Colors.UNSPECIFIED;
        ColorScheme materialTheme = (ColorScheme) composer.consume(ColorTokens.LOCAL_COLOR_SCHEME);
        ControlColors it = materialTheme.defaultControlColors;
        if (it == null) {
            long colorScheme = ColorTokens.fromToken(materialTheme, TokenKeys.CONTAINER_COLOR);
            long fromToken = ColorTokens.fromToken(materialTheme, TokenKeys.CONTENT_COLOR);
            long fromToken2 = ColorTokens.fromToken(materialTheme, TokenKeys.DISABLED_CONTAINER_COLOR);
            // The disabled colors are the token colors with their alpha replaced by the matching
            // disabled opacity.
            long fromToken3 = Colors.copyWithAlpha(TokenKeys.DISABLED_CONTAINER_OPACITY, fromToken2);
            long fromToken4 = ColorTokens.fromToken(materialTheme, TokenKeys.DISABLED_CONTENT_COLOR);
            long fromToken5 = Colors.copyWithAlpha(TokenKeys.DISABLED_CONTENT_OPACITY, fromToken4);
            it = new ControlColors(colorScheme, fromToken, fromToken3, fromToken5);
            materialTheme.defaultControlColors = it;
        }
        // 16L marks an unspecified color
        long disabledTrackColor = disabledColor;
        long activeTickColor = color;
        // A color of 16 falls back to the theme's container color, and a disabledColor of 16 falls
        // back to its content color.
        if (activeTickColor == 16L) {
            activeTickColor = it.containerColor;
        }
        if (disabledTrackColor == 16L) {
            disabledTrackColor = it.contentColor;
        }
        // The last two slots always start from Colors.UNSPECIFIED. If that equals 16, they take
        // the theme's disabled container and disabled content colors.
        long inactiveTickColor = unspecified;
        if (unspecified == 16L) {
            inactiveTickColor = it.disabledContainerColor;
        }
        if (unspecified == 16L) {
            unspecified = it.disabledContentColor;
        }
        return new ControlColors(activeTickColor, disabledTrackColor, inactiveTickColor, unspecified);
    }
}
