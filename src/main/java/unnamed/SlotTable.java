package unnamed;

/**
 * Stand-in for the UI toolkit's slot table.
 */
public final class SlotTable {
}
