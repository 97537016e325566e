/*
 * Mutable record tying a SlotTable owner to two fixed objects; flags and holder can change after
 * construction, and holder starts null.
 */
package unnamed;

public final class ChainEntry {
    public Measurable holder;
    public final SlotTable owner;
    public final Object first;
    public final Object third;
    public int flags;

    public ChainEntry(SlotTable owner, int flags, Object first, Object third) {
        this.owner = owner;
        this.first = first;
        this.third = third;
        this.flags = flags;
    }
}
