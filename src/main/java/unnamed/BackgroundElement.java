/*
 * Modifier element that describes a background by color, brush, alpha and color filter. createNode
 * builds a BackgroundNode from these values, and update copies them into an existing node, calling
 * DrawInvalidation.invalidateDraw only when the color filter differs and then always calling
 * Defaults.invalidate on the node. equals and hashCode use the same four values, with colors
 * compared through Colors.colorsEqual.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

final class BackgroundElement extends NodeElement {
    public final long color;
    public final Brush brush;
    /**
     * Fixed at 1.0 for every element, so equals and hashCode always see the same alpha.
     */
    public final float alpha = 1.0f;
    public final ColorFilter colorFilter;

    /**
     * Bit 1 of mask replaces color with Colors.UNSPECIFIED and bit 2 sets brush to null. For
     * example, mask 3 keeps only colorFilter from the arguments.
     */
    public BackgroundElement(long color, SolidBrush brush, ColorFilter colorFilter, int mask) {
        if ((mask & 1) != 0) {
            color = Colors.UNSPECIFIED;
        }
        brush = (mask & 2) != 0 ? null : brush;
        this.color = color;
        this.brush = brush;
        this.colorFilter = colorFilter;
    }

    @Override
    public final ModifierNode createNode() {
        BackgroundNode bgNode = new BackgroundNode();
        bgNode.color = this.color;
        bgNode.brush = this.brush;
        bgNode.alpha = this.alpha;
        bgNode.colorFilter = this.colorFilter;
        // both dimensions unspecified (NaN)
        bgNode.cachedSize = 0x7FC000007FC00000L;
        return bgNode;
    }

    @Override
    public final boolean equals(Object obj) {
        BackgroundElement backgroundElement = obj instanceof BackgroundElement ? (BackgroundElement) obj : null;
        if (backgroundElement != null && Colors.colorsEqual(this.color, backgroundElement.color) && Intrinsics.areEqual(this.brush, backgroundElement.brush) && this.alpha == backgroundElement.alpha && Intrinsics.areEqual(this.colorFilter, backgroundElement.colorFilter)) {
            return true;
        }
        return false;
    }

    @Override
    public final void update(ModifierNode node) {
        BackgroundNode bgNode = (BackgroundNode) node;
        bgNode.color = this.color;
        bgNode.brush = this.brush;
        bgNode.alpha = this.alpha;
        ColorFilter currentFilter = bgNode.colorFilter;
        ColorFilter newFilter = this.colorFilter;
        // Color, brush and alpha are assigned even when unchanged, but the filter is compared
        // first, so an equal filter skips the invalidateDraw call.
        if (!Intrinsics.areEqual(currentFilter, newFilter)) {
            bgNode.colorFilter = newFilter;
            DrawInvalidation.invalidateDraw(bgNode);
        }
        Defaults.invalidate(bgNode);
    }

    @Override
    public final int hashCode() {
        int result = Errors.hashFloat(this.alpha, ((Long.hashCode(this.color) * 31) + (this.brush == null ? 0 : this.brush.hashCode())) * 31, 31);
        return this.colorFilter.hashCode() + result;
    }
}
