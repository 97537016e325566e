package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the UI toolkit's composer: consume reads the value provided for a local's key.
 */
public final class Composer {
    public final Map<Object, Object> locals = new HashMap<>();

    public Object consume(Object key) {
        return locals.get(key);
    }
}
