package unnamed;

/**
 * Stand-in for the UI toolkit's recomposition flags: the flags pass on unchanged.
 */
public final class ChangedFlags {
    private ChangedFlags() {
    }

    public static int updateChangedFlags(int flags) {
        return flags;
    }
}
