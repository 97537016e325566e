/*
 * Holds a shared default key, created once at class load, and requireOwner, which returns a host's
 * owner or throws when it has none.
 */
package unnamed;

public abstract class LayoutNodeOwners {
    public static final Key defaultKey = Defaults.createKey();

    public static final Owner requireOwner(LayoutNodeHost host) {
        Owner owner = host.owner;
        if (owner == null) {
            throw CommonHelpers.illegalState("LayoutNode should be attached to an owner");
        }
        return owner;
    }
}
