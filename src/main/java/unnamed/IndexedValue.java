/*
 * Abstract serializable base that keeps a fixed index for getIndex and leaves rendering the whole
 * object to LambdaRenderer.
 */
package unnamed;

import java.io.Serializable;

public abstract class IndexedValue implements Indexed, Serializable {
    public final int index;

    public IndexedValue(int index) {
        this.index = index;
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final String toString() {
        return LambdaRenderer.render(this);
    }
}
