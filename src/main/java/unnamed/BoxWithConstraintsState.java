/*
 * Value holder pairing a density with a packed constraints long and compared by value. equals
 * requires the density to match via areEqual and the constraints to match via
 * ConstraintsOps.equalsValue. hashCode mixes the two fields, and toString formats the constraints
 * through ConstraintsOps.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BoxWithConstraintsState {
    public final Density density;
    public final long constraints;

    public BoxWithConstraintsState(DensityScope density, long constraints) {
        this.density = density;
        this.constraints = constraints;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BoxWithConstraintsState) {
                return Intrinsics.areEqual(density, ((BoxWithConstraintsState) obj).density) && ConstraintsOps.equalsValue(constraints, ((BoxWithConstraintsState) obj).constraints);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The density hash is weighted by 31 before the long's hash is added, so a density hash of
        // 2 with a constraints hash of 5 gives 67.
        return Long.hashCode(constraints) + (density.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "BoxWithConstraintsScopeImpl(density=" + density + ", constraints=" + ConstraintsOps.toStringValue(constraints) + ")";
    }
}
