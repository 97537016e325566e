package unnamed;

/**
 * Stand-in for the UI toolkit's theme colour scheme: its colours by token key, and the control
 * defaults cached on it.
 */
public final class ColorScheme {
    public final long[] colors;
    public ControlColors defaultControlColors;

    public ColorScheme(long... colors) {
        this.colors = colors;
    }
}
