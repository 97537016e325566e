package unnamed;

/**
 * The parsers' name for {@link StringHelpers}.
 */
public final class StringUtils extends StringHelpers {
    private StringUtils() {
    }
}
