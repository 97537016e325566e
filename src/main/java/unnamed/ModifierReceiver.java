package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UI toolkit's transition: its current key and value, and the entries animated
 * under it.
 */
public class ModifierReceiver {
    public final List entries = new ArrayList();
    public Object key;
    public Object value;

    public Object currentKey() {
        return key;
    }

    public Object currentValue() {
        return value;
    }
}
