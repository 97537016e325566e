package unnamed;

/**
 * Stand-in for the UI toolkit's modifier that wraps a receiver under a code.
 */
public final class ModifierWrapper {
    public final int code;
    public final ModifierReceiver receiver;

    public ModifierWrapper(int code, ModifierReceiver receiver) {
        this.code = code;
        this.receiver = receiver;
    }
}
