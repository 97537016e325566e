package unnamed;

/**
 * Stand-in for the coroutine runtime's flow collector.
 */
public interface FlowCollector {
}
