/*
 * Builds modifier elements, nodes and small state types directly and checks their equality rules,
 * alignment arithmetic, scroll-range answers and how a node is updated or dispatched. Robolectric
 * provides the Android runtime these types run on.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModifierPiecesTest {
    @Test
    public void backgroundElementMasksEqualityAndUpdate() {
        ColorFilter f = new ColorFilter();
        // With 3 as the last argument, color comes out UNSPECIFIED and brush null, so both given
        // values are dropped.
        BackgroundElement omitted = new BackgroundElement(7L, new SolidBrush(5L), f, 3);
        assertEquals(Colors.UNSPECIFIED, omitted.color);
        assertNull(omitted.brush);

        BackgroundElement e = new BackgroundElement(7L, new SolidBrush(5L), f, 0);
        BackgroundElement same = new BackgroundElement(7L, new SolidBrush(5L), f, 0);
        // Equal fields give equal elements with equal hash codes, even with separate SolidBrush
        // instances.
        assertEquals(e, same);
        assertEquals(e.hashCode(), same.hashCode());
        assertNotEquals(e, omitted);
        // Another ColorFilter instance makes the elements unequal.
        assertNotEquals(e, new BackgroundElement(7L, new SolidBrush(5L), new ColorFilter(), 0));

        BackgroundNode node = (BackgroundNode) e.createNode();
        // A new color counts one invalidation and no draw invalidation.
        new BackgroundElement(9L, null, f, 0).update(node);
        assertEquals(9L, node.color);
        assertEquals(0, node.drawInvalidations);
        assertEquals(1, node.invalidations);
        BackgroundElement refiltered = new BackgroundElement(9L, null, new ColorFilter(), 0);
        // A new filter is stored and counts one draw invalidation.
        refiltered.update(node);
        assertSame(refiltered.colorFilter, node.colorFilter);
        assertEquals(1, node.drawInvalidations);
    }

    @Test
    public void verticalBiasAligns() {
        // The offset is (100 - 20) × (1 + bias) / 2, so bias -1 gives 0, 0 gives 40 and 1 gives
        // 80.
        assertEquals(0, new VerticalBias(-1f).align(20, 100));
        assertEquals(40, new VerticalBias(0f).align(20, 100));
        assertEquals(80, new VerticalBias(1f).align(20, 100));
    }

    @Test
    public void scrollConditionChecksEachEnd() {
        // Code 0 holds while the value is below the maximum, and code 1 while it is above zero.
        assertEquals(true, new ScrollCondition(new RangeState(0f, 100f), 0).get());
        assertEquals(false, new ScrollCondition(new RangeState(0f, 100f), 1).get());
        assertEquals(false, new ScrollCondition(new RangeState(100f, 100f), 0).get());
        assertEquals(true, new ScrollCondition(new RangeState(100f, 100f), 1).get());
    }

    @Test
    public void modeDispatcherModes() {
        RangeState r = new RangeState(8f, 10f);
        // Mode 3 consumes only what fits the range. From 8 with maximum 10, +5 moves 2 and leaves
        // the value at 10. From 8, -12 moves -8 to 0, and then +1 moves 1.
        assertEquals(2f, new ModeDispatcher(3, r).invoke(5f));
        assertEquals(10f, r.value.getValue(), 0f);
        r = new RangeState(8f, 10f);
        assertEquals(-8f, new ModeDispatcher(3, r).invoke(-12f));
        assertEquals(1f, new ModeDispatcher(3, r).invoke(1f));

        ChildNode child = new ChildNode();
        Object[] got = new Object[1];
        TextContextMenuDataNode node = new TextContextMenuDataNode();
        node.data = (NodeAction) v -> got[0] = v;
        // The outer dispatcher hands the wrapped child to a TextContextMenuDataNode's data action
        // and returns TRUE. For any other node it returns null.
        ModeDispatcher dispatcher = new ModeDispatcher(new ModeDispatcher(1, child), new Payload());
        assertEquals(Boolean.TRUE, dispatcher.invoke(node));
        assertSame(child, got[0]);
        assertNull(dispatcher.invoke(new ModifierNode()));

        ModifierReceiver receiver = new ModifierReceiver();
        // Mode 7 wraps the receiver in a ModifierWrapper with code 9.
        ModifierWrapper w = (ModifierWrapper) new ModeDispatcher(7, receiver).invoke(null);
        assertEquals(9, w.code);
        assertSame(receiver, w.receiver);
    }

    @Test
    public void linkAndBoxStateEquality() {
        LinkStyle style = new LinkStyle();
        // Equality needs the same url and the same style instance, and two null styles count as
        // equal.
        UrlLinkAnnotation link = new UrlLinkAnnotation("u", style);
        assertEquals(link, new UrlLinkAnnotation("u", style));
        assertEquals(link.hashCode(), new UrlLinkAnnotation("u", style).hashCode());
        assertNotEquals(link, new UrlLinkAnnotation("u", new LinkStyle()));
        assertNotEquals(link, new UrlLinkAnnotation("v", style));
        assertEquals(new UrlLinkAnnotation("u", null), new UrlLinkAnnotation("u", null));

        DensityScope d = new DensityScope();
        // Equality needs the same DensityScope instance and the same constraints value.
        BoxWithConstraintsState box = new BoxWithConstraintsState(d, 5L);
        assertEquals(box, new BoxWithConstraintsState(d, 5L));
        assertEquals(box.hashCode(), new BoxWithConstraintsState(d, 5L).hashCode());
        assertNotEquals(box, new BoxWithConstraintsState(d, 6L));
        assertNotEquals(box, new BoxWithConstraintsState(new DensityScope(), 5L));
    }
}
