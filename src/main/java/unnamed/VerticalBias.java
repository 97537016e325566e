package unnamed;

public final class VerticalBias {
    public final float bias;

    public VerticalBias(float bias) {
        this.bias = bias;
    }

    /**
     * Offset of size inside space. Bias -1 gives the top, 0 the centre, 1 the bottom. With
     * size=20 and space=100, bias 0 gives 40 and bias 1 gives 80.
     */
    public final int align(int size, int space) {
        return Math.round((space - size) / 2.0f * (1 + this.bias));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerticalBias)) {
            return false;
        }
        VerticalBias other = (VerticalBias) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, matching
        // Float.hashCode.
        return Float.compare(bias, other.bias) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(bias);
    }

    @Override
    public final String toString() {
        return CommonHelpers.appendAndClose(new StringBuilder("Vertical(bias="), bias, ')');
    }
}
