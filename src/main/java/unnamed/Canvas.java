package unnamed;

/**
 * Stand-in for the UI toolkit's canvas: wraps a platform canvas.
 */
public final class Canvas {
    public final android.graphics.Canvas nativeCanvas;

    public Canvas(android.graphics.Canvas nativeCanvas) {
        this.nativeCanvas = nativeCanvas;
    }
}
