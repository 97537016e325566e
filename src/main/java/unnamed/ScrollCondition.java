/*
 * Returns a Boolean computed from a RangeState. Kind 0 is true while value is below maxValue, and
 * any other kind is true while value is above 0.
 */
package unnamed;

public final class ScrollCondition implements ValueProvider {
    public final int kind;
    public final RangeState state;

    public ScrollCondition(RangeState rangeState, int kind) {
        this.kind = kind;
        this.state = rangeState;
    }

    @Override
    public final Object get() {
        RangeState rangeState = this.state;
        switch (this.kind) {
            case 0:
                if (rangeState.value.getFloatValue() < rangeState.maxValue.getFloatValue()) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            default:
                // For example, value 0 with maxValue 100 gives TRUE for kind 0 and FALSE for any
                // other kind.
                if (rangeState.value.getFloatValue() > 0.0f) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
        }
    }
}
