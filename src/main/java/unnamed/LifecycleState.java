/*
 * Five lifecycle states declared in order, so ordinals rise from DESTROYED (0) to RESUMED (4).
 */
package unnamed;

public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    LifecycleState() {
    }
}
