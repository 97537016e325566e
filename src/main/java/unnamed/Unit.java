package unnamed;

/**
 * Mirror of kotlin.Unit: the single value a coroutine body returns when it finishes with nothing.
 */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
