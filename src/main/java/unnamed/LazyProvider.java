package unnamed;

/**
 * Stand-in for Kotlin's lazy: the factory runs on the first getValue, later calls return the same value.
 */
public final class LazyProvider {
    private ContextFactory factory;
    private Object value;

    public LazyProvider(ContextFactory factory) {
        this.factory = factory;
    }

    public Object getValue() {
        if (factory != null) {
            value = factory.invoke();
            factory = null;
        }
        return value;
    }
}
