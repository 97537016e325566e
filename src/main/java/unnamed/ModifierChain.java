package unnamed;

/**
 * Stand-in for the UI toolkit's modifier chain.
 */
public final class ModifierChain {
}
