package unnamed;

import java.util.List;

/**
 * Stand-in for the UI toolkit's named measure policy: measures the children under constraints.
 */
public abstract class MeasurePolicyBase {
    public final String name;

    public MeasurePolicyBase(String name) {
        this.name = name;
    }

    public abstract MeasureResult measure(MeasureScopeBase measureScope, List measurables, long constraints);
}
