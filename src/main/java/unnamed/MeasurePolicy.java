package unnamed;

/**
 * Stand-in for the UI toolkit's measure policy.
 */
public class MeasurePolicy {
}
