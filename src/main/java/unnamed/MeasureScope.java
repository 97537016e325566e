package unnamed;

import java.util.List;

/**
 * Stand-in for the UI toolkit's measure scope: measures a list of children into a result.
 */
public interface MeasureScope {
    MeasureResult measure(List measurables);
}
