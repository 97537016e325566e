/*
 * Checks that the two JSON parsers fill missing fields with defaults, keep key order, and throw
 * JSONException for a value of the wrong type.
 */
package ru.jalsara.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {
    @Test
    public void ratesDefaultTrimAndKeepOrder() throws JSONException {
        // Keys stay in the order x then b. Missing counts become 0, and summ entries are trimmed
        // with blank ones dropped, so [" a ","","  "] gives ["a"].
        Map<String, CategoryRates> rates = RatesParser.INSTANCE.parse("{\"x\":{\"m\":3,\"summ\":[\" a \",\"\",\"  \"]},\"b\":{\"e\":2,\"c\":1}}");
        assertEquals(Arrays.asList("x", "b"), Arrays.asList(rates.keySet().toArray()));
        assertEquals(new CategoryRates(3, 0, 0, Collections.singletonList("a")), rates.get("x"));
        assertEquals(new CategoryRates(0, 2, 1, Collections.emptyList()), rates.get("b"));
        assertThrows(JSONException.class, () -> RatesParser.INSTANCE.parse("{\"x\":1}"));
    }

    @Test
    public void recommendationsDefaultMissingFields() throws JSONException {
        // An empty block gets an empty title and no sections. A section with only value 4 gets
        // empty strings for its other three fields.
        Map<String, RecommendationBlock> blocks = RecommendationsParser.INSTANCE.parse("{\"a\":{},\"b\":{\"title\":\"T\",\"sections\":{\"s\":{\"value\":4}}}}");
        assertEquals(new RecommendationBlock("", Collections.emptyMap()), blocks.get("a"));
        assertEquals(new SectionData("", 4, "", ""), blocks.get("b").getSections().get("s"));
        assertEquals("T", blocks.get("b").getTitle());
        assertThrows(JSONException.class, () -> RecommendationsParser.INSTANCE.parse("{\"a\":{\"sections\":{\"s\":1}}}"));
    }
}
