/*
 * Checks UiState.copy, which takes a source state, one value per field and two int masks, by
 * reading the result's fields and its equals and hashCode. base gives one fixed state, and copy
 * passes values that differ from it in most fields, so a field that still matches base was kept
 * from the source.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class UiStateTest {
    /**
     * Raw empty collections are shared by base and copy, so these fields match whichever side they
     * come from.
     */
    private static final List NO = Collections.emptyList();
    private static final Map MAP = Collections.emptyMap();

    private static UiState base() {
        return new UiState(Collections.singletonList("p"), null, true, "err", null, false, "aerr", "city", 1L, "t", "z",
                2L, 3L, 4L, 1, "st", "resp", "1.0", false, "1.1", NO, false, 0, null, true, false, MAP, MAP, true,
                "phone", true);
    }

    private static UiState copy(UiState s, int mask, int mask2, String z) {
        return UiState.copy(s, new ArrayList(), null, "err2", null, true, "aerr2", "city2", 5L, "t2", z, 6L, 7L, 8L, 9,
                "st2", "resp2", true, "1.2", NO, true, 50, "derr", false, true, MAP, MAP, false, "phone2", false, mask,
                mask2);
    }

    @Test
    public void copyKeepsMaskedFieldsAndTakesTheRest() {
        UiState s = base();
        // With mask -1 and mask2 1 the result equals s, hash included.
        UiState all = copy(s, -1, 1, "z2");
        assertEquals(s, all);
        assertEquals(s.hashCode(), all.hashCode());

        // With mask 9 and mask2 0, planets (the very list of s), error and currentBuildVersion
        // stay as in s, while displayCity, paymentPhone, isLoading and isPaying differ from s.
        UiState c = copy(s, 9, 0, "z2");
        assertSame(s.planets, c.planets);
        assertEquals("err", c.error);
        assertEquals("city2", c.displayCity);
        assertFalse(c.isLoading);
        assertEquals("1.0", c.currentBuildVersion);
        assertEquals("phone2", c.paymentPhone);
        assertFalse(c.isPaying);

        // With the sign bit and 4 set and mask2 1, paymentPhone, isPaying and isLoading stay as in
        // s, but astroSetError comes from the arguments.
        c = copy(s, Integer.MIN_VALUE | 4, 1, "z2");
        assertEquals("phone", c.paymentPhone);
        assertTrue(c.isPaying);
        assertTrue(c.isLoading);
        assertEquals("aerr2", c.astroSetError);
    }

    @Test
    public void equalsAndHashCodeSeeIsPaying() {
        UiState s = base();
        // This uses the same mask as the first case but mask2 0, and now both equals and hashCode
        // tell the result from s.
        UiState c = copy(s, -1, 0, "z2");
        assertNotEquals(s, c);
        assertNotEquals(s.hashCode(), c.hashCode());
    }

    @Test
    public void aStateWithNoLatestVersionCanBeComparedAndHashed() {
        UiState s = base();
        // Two such copies must be equal and collapse to one set entry.
        assertNotEquals(withoutLatestVersion(s), s);
        assertEquals(1, new HashSet(Arrays.asList(withoutLatestVersion(s), withoutLatestVersion(s))).size());
    }

    private static UiState withoutLatestVersion(UiState s) {
        // Every mask bit but one is set and mask2 is 1, so the result is s except for the one
        // field that the mask takes from these null and zero arguments.
        return UiState.copy(s, null, null, null, null, false, null, null, 0L, null, null, null, null, null, 0, null,
                null, false, null, null, false, 0, null, false, false, null, null, false, null, false, ~1048576, 1);
    }

    @Test(expected = NullPointerException.class)
    public void copyRejectsNullDisplayZ() {
        // With both masks 0, a null in copy's z argument makes UiState.copy throw
        // NullPointerException.
        copy(base(), 0, 0, null);
    }
}
