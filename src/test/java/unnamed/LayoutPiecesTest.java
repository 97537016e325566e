/*
 * Unit tests for several measuring and state-caching pieces, each built directly with hand-made
 * collaborators. pass gives a MeasureScopeBase with fixed density 2, font scale 1.5, right-to-left
 * direction and a chosen lookahead flag. One-element arrays act as writable boxes, so lambdas can
 * report what they were given.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LayoutPiecesTest {
    private static MeasureScopeBase pass(boolean lookingAhead) {
        return new MeasureScopeBase() {
            public LayoutDirection getLayoutDirection() {
                return LayoutDirection.Rtl;
            }

            public float getDensity() {
                return 2f;
            }

            public float getFontScale() {
                return 1.5f;
            }

            public boolean isLookingAhead() {
                return lookingAhead;
            }
        };
    }

    @Test
    public void layoutMeasurerPutsPlaceholderFirstOnACopy() {
        List[] seen = new List[1];
        Object[] got = new Object[1];
        MeasureResult result = new MeasureResult() { };
        LayoutMeasurer m = new LayoutMeasurer(new LayoutScope(l -> { seen[0] = l; return result; }), LayoutDirection.Ltr,
                null, false, false, null, null, null, null, v -> got[0] = v, 0);
        Measurable child = new NullMeasurable();
        List input = new ArrayList(Collections.singletonList(child));
        // The measurer must hand the scope a new list with a NullMeasurable placeholder at index 0
        // and the child after it, leaving the caller's list unchanged.
        m.measureWith(input);
        assertEquals(2, seen[0].size());
        assertTrue(seen[0].get(0) instanceof NullMeasurable);
        // A new placeholder, not the child itself.
        assertNotSame(child, seen[0].get(0));
        assertSame(child, seen[0].get(1));
        assertEquals(Collections.singletonList(child), input);
        assertSame(result, got[0]);
    }

    @Test
    public void measureBlockWrapperPicksScopeAndIndexByLookahead() {
        // A root with a lookaheadRoot lets the wrapper tell lookahead and post-lookahead passes
        // apart.
        LayoutNodeHost root = new LayoutNodeHost();
        root.lookaheadRoot = new LayoutNodeHost();
        SubcomposeState st = new SubcomposeState(root);
        st.currentIndex = 5;
        st.postLookaheadIndex = 5;
        Object[] scope = new Object[1];
        MeasureResult result = new MeasureResult() { };
        // The block bumps currentIndex by 1 and postLookaheadIndex by 2, so the reported index
        // shows which counter was used.
        MeasureBlockWrapper w = new MeasureBlockWrapper(st, (s, c) -> {
            scope[0] = s;
            st.currentIndex += 1;
            st.postLookaheadIndex += 2;
            return result;
        }, "m");

        // Non-lookahead pass: the block runs in postLookaheadScope, and index 2 matches
        // postLookaheadIndex going from 5 to 7. The scope also takes the pass's density of 2.
        WrappedMeasureResult r = (WrappedMeasureResult) w.measure(pass(false), null, 0L);
        assertSame(st.postLookaheadScope, scope[0]);
        assertEquals(2, r.index);
        assertEquals(0, r.lookahead);
        assertSame(result, r.result);
        assertEquals(2f, st.scope.density, 0f);

        // Lookahead pass: the plain scope, with index 1 matching currentIndex's growth by 1.
        r = (WrappedMeasureResult) w.measure(pass(true), null, 0L);
        assertSame(st.scope, scope[0]);
        assertEquals(1, r.index);
        assertEquals(1, r.lookahead);

        // Without a lookahead root, even a non-lookahead pass uses the plain scope and is reported
        // as lookahead.
        root.lookaheadRoot = null;
        r = (WrappedMeasureResult) w.measure(pass(false), null, 0L);
        assertSame(st.scope, scope[0]);
        assertEquals(1, r.lookahead);
    }

    @Test
    public void requireOwnerThrowsWithoutOwner() {
        LayoutNodeHost host = new LayoutNodeHost();
        try {
            // No owner is set, so requireOwner must throw IllegalStateException.
            LayoutNodeOwners.requireOwner(host);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("LayoutNode should be attached to an owner", e.getMessage());
        }
        host.owner = new Owner();
        assertSame(host.owner, LayoutNodeOwners.requireOwner(host));
    }

    @Test
    public void itemStateCacheBuildsOnceAndReplacesActions() {
        ModifierReceiver r = new ModifierReceiver();
        r.key = 1;
        r.value = 2;
        // The factory's animation has value 5, yet the entry's animation must read 0.
        ItemStateCache cache = new ItemStateCache(r, new StateFactory(v -> {
            ItemAnimation a = new ItemAnimation();
            a.value = 5f;
            return a;
        }), "item");
        // The second action turns key 1 into t1 and value 2 into t2.
        ItemPositionState s = cache.getOrCreateState(v -> "spec", v -> "t" + v);
        assertEquals("t1", s.entry.key);
        assertEquals("t2", s.entry.target);
        assertEquals(0f, s.entry.animation.value, 0f);

        r.value = 3;
        NodeAction spec = v -> "spec2";
        NodeAction target = v -> "u" + v;
        // A second call returns the same state and swaps in the new spec action. It recomputes
        // only the target, from value 3, while the key stays t1 and the receiver still holds one
        // entry.
        assertSame(s, cache.getOrCreateState(spec, target));
        assertSame(spec, s.specAction);
        assertEquals("u3", s.entry.target);
        assertEquals("t1", s.entry.key);
        assertEquals(1, r.entries.size());
    }

    @Test
    public void sliderDefaultsFallBackOnceBuiltPerScheme() {
        // Colors are packed longs with alpha in the top byte. The scheme gives container, content
        // and the two sources for the disabled colors.
        ColorScheme scheme = new ColorScheme(1L << 32, 2L << 32, 0xFF00000300000000L, 0xFF00000400000000L);
        Composer composer = new Composer();
        composer.locals.put(ColorTokens.LOCAL_COLOR_SCHEME, scheme);
        // 16 is the value treated here as unspecified, so the defaults are taken from the scheme.
        ControlColors c = SliderDefaults.resolveDefaults(16L, 16L, composer);
        assertEquals(1L << 32, c.containerColor);
        assertEquals(2L << 32, c.contentColor);
        // alpha 0.12 and 0.38 of 255
        assertEquals(0x1F00000300000000L, c.disabledContainerColor);
        assertEquals(0x6100000400000000L, c.disabledContentColor);

        // The defaults were built once for this scheme, so changing its array afterwards does not
        // change them: container stays 1 << 32.
        scheme.colors[0] = 9L << 32;
        // Explicit colors other than 16 pass through unchanged.
        c = SliderDefaults.resolveDefaults(5L, 6L, composer);
        assertEquals(5L, c.containerColor);
        assertEquals(6L, c.contentColor);
        assertEquals(1L << 32, SliderDefaults.resolveDefaults(16L, 16L, composer).containerColor);
    }
}
