package unnamed;

/**
 * Stand-in for the UI toolkit's layout direction.
 */
public enum LayoutDirection {
    Ltr,
    Rtl
}
