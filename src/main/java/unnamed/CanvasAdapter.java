package unnamed;

/**
 * Stand-in for the UI toolkit's canvas bridge: gives the platform canvas under a toolkit canvas.
 */
public final class CanvasAdapter {
    private CanvasAdapter() {
    }

    public static android.graphics.Canvas toNativeCanvas(Canvas canvas) {
        return canvas.nativeCanvas;
    }
}
