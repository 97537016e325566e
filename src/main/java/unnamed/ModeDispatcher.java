/*
 * Runs one of five behaviours, chosen by mode, against the stored action and the argument passed
 * to invoke, casting both to the types that mode expects. Modes 0 and 1 return Unit, mode 3 a
 * float, mode 2 a Boolean or null, and any other mode a new ModifierWrapper. An action or argument
 * of the wrong type fails at the cast.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class ModeDispatcher implements NodeAction {
    public final int mode;
    public final Object action;

    /**
     * This constructor always selects mode 2, so the given dispatcher is later invoked with the
     * data of each matching node; payload is not stored.
     */
    public ModeDispatcher(ModeDispatcher action, Payload payload) {
        this.mode = 2;
        this.action = action;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Object action = this.action;
        switch (mode) {
            case 0: {
                Drawable drawable = (Drawable) action;
                SizeScope sizeScope = (SizeScope) value;
                // The drawable's bounds are truncated to whole pixels before it is drawn onto the
                // platform canvas; for example, a 120.7 by 40.2 size gives bounds 0, 0, 120, 40.
                Canvas canvas = sizeScope.getDrawContext().getCanvas();
                // the size packs width and height as float bits in the high and low halves
                drawable.setBounds(0, 0, (int) Float.intBitsToFloat((int) (sizeScope.getSize() >> 32)),
                        (int) Float.intBitsToFloat((int) (sizeScope.getSize() & 0xffffffffL)));
                drawable.draw(CanvasAdapter.toNativeCanvas(canvas));
                return unit;
            }
            case 1: {
                // Here the argument is itself a NodeAction, and it receives the stored child node.
                ChildNode childNode = (ChildNode) action;
                ((NodeAction) value).invoke(childNode);
                return unit;
            }
            case 2: {
                ModeDispatcher modeDispatcher = (ModeDispatcher) action;
                ModifierNode modifierNode = (ModifierNode) value;
                Boolean found;
                // Returns TRUE after handing a matching node's data to the nested dispatcher; any
                // other node type is logged as an error and yields null.
                if (modifierNode instanceof TextContextMenuDataNode) {
                    modeDispatcher.invoke(((TextContextMenuDataNode) modifierNode).data);
                    found = Boolean.TRUE;
                } else {
                    DebugLog.error("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.");
                    found = null;
                }
                return found;
            }
            case 3: {
                RangeState rangeState = (RangeState) action;
                float floatValue = (Float) value;
                FloatState current = rangeState.value;
                float next = current.getValue() + floatValue;
                FloatState max = rangeState.maxValue;
                // Clamps the delta so the value stays between 0 and max, then returns the delta
                // actually applied. With value 8 and max 10, a delta of +5 becomes +2 (value 10),
                // and a delta of -12 becomes -8 (value 0).
                if (next > max.getValue()) {
                    floatValue = max.getValue() - current.getValue();
                } else if (next < 0.0F) {
                    floatValue = -current.getValue();
                }
                current.setValue(current.getValue() + floatValue);
                return floatValue;
            }
            default: {
                ModifierReceiver modifierReceiver = (ModifierReceiver) action;
                // Any other mode wraps the receiver in a new ModifierWrapper, passing 9 as its
                // first argument.
                return new ModifierWrapper(9, modifierReceiver);
            }
        }
    }

    public ModeDispatcher(int mode, Object action) {
        this.mode = mode;
        this.action = action;
    }
}
