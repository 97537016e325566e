package unnamed;

/**
 * Stand-in for the UI toolkit's draw scope: its packed size (width and height as float bits in the
 * high and low halves) and its canvas. It is its own draw context.
 */
public final class SizeScope {
    public final long size;
    public final Canvas canvas;

    public SizeScope(long size, Canvas canvas) {
        this.size = size;
        this.canvas = canvas;
    }

    public long getSize() {
        return size;
    }

    public SizeScope getDrawContext() {
        return this;
    }

    public Canvas getCanvas() {
        return canvas;
    }
}
