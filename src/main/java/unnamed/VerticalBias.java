package unnamed;

public final class VerticalBias {
    public final float bias;

    public VerticalBias(float bias) {
        super();
        this.bias = bias;
    }

    /**
     * Offset of size i inside size i2. Bias -1 gives the top, 0 the centre, 1 the bottom. With
     * i=20 and i2=100, bias 0 gives 40 and bias 1 gives 80.
     */
    public final int align(int i, int i2) {
        return Math.round((i2 - i) / 2.0f * (1 + this.bias));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerticalBias)) {
            return false;
        }
        VerticalBias alignment2 = (VerticalBias) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, matching
        // Float.hashCode.
        return Float.compare(bias, alignment2.bias) == 0;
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
