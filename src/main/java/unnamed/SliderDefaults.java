/*
 * Holds fixed layout defaults, namely a content padding, minimum height 58 and minimum width 40,
 * and resolves a control's four colors from the theme. resolveDefaults reads the ColorScheme from
 * the composer and builds the scheme's default ControlColors on first use, storing it on the
 * scheme. It then returns a new ControlColors in which the two given colors replace the first two
 * defaults unless they are Colors.UNSPECIFIED.
 */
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

    public static ControlColors resolveDefaults(long color, long disabledColor, Composer composer) {
        // This variable also holds the fourth slot's value, which is replaced below by the theme's
        // disabled content color.
        long unspecified = Colors.UNSPECIFIED;
        ColorScheme colorScheme = (ColorScheme) composer.consume(ColorTokens.LOCAL_COLOR_SCHEME);
        ControlColors it = colorScheme.defaultControlColors;
        // Built only when the scheme has no stored value, so later calls with the same ColorScheme
        // reuse it. The disabled colors are the token colors with their token opacities applied
        // through Colors.copyWithAlpha.
        if (it == null) {
            long containerColor = ColorTokens.fromToken(colorScheme, TokenKeys.CONTAINER_COLOR);
            long contentColor = ColorTokens.fromToken(colorScheme, TokenKeys.CONTENT_COLOR);
            long disabledContainerToken = ColorTokens.fromToken(colorScheme, TokenKeys.DISABLED_CONTAINER_COLOR);
            long disabledContainerColor = Colors.copyWithAlpha(TokenKeys.DISABLED_CONTAINER_OPACITY, disabledContainerToken);
            long disabledContentToken = ColorTokens.fromToken(colorScheme, TokenKeys.DISABLED_CONTENT_COLOR);
            long disabledContentColor = Colors.copyWithAlpha(TokenKeys.DISABLED_CONTENT_OPACITY, disabledContentToken);
            it = new ControlColors(containerColor, contentColor, disabledContainerColor, disabledContentColor);
            colorScheme.defaultControlColors = it;
        }
        long contentColor = disabledColor;
        long containerColor = color;
        // An unspecified color falls back to the theme's container color, and an unspecified
        // disabledColor falls back to its content color.
        if (containerColor == Colors.UNSPECIFIED) {
            containerColor = it.containerColor;
        }
        if (contentColor == Colors.UNSPECIFIED) {
            contentColor = it.contentColor;
        }
        // The last two slots always start from Colors.UNSPECIFIED, so they take the theme's
        // disabled container and disabled content colors.
        long disabledContainerColor = unspecified;
        if (unspecified == Colors.UNSPECIFIED) {
            disabledContainerColor = it.disabledContainerColor;
        }
        if (unspecified == Colors.UNSPECIFIED) {
            unspecified = it.disabledContentColor;
        }
        // For example, color equal to Colors.UNSPECIFIED with a concrete disabledColor returns the
        // theme container color, that disabledColor in the content slot, and the theme's two
        // disabled colors.
        return new ControlColors(containerColor, contentColor, disabledContainerColor, unspecified);
    }
}
