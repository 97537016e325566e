package unnamed;

/**
 * Stand-in for the coroutine runtime's handle of a pending source.
 */
public class SourceHandle {
}
