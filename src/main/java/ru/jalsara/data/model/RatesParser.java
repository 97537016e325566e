/*
 * Turns a JSON object that maps category names to rate objects into a map of CategoryRates, one
 * entry per top-level key, kept in the order the JSON object yields its keys.
 */
package ru.jalsara.data.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class RatesParser {
    public static final int $stable = 0;
    public static final RatesParser INSTANCE = new RatesParser();

    private RatesParser() {
    }

    /**
     * Throws JSONException when the text is not a JSON object or a category's value is not an
     * object. Missing or non-numeric m, e and c become 0.
     */
    public final Map<String, CategoryRates> parse(String jsonText) throws JSONException {
        Map<String, CategoryRates> result = new LinkedHashMap<>();
        JSONObject root = new JSONObject(jsonText);
        Iterator<String> keys = root.keys();
        while (keys.hasNext()) {
            String category = keys.next();
            JSONObject item = root.getJSONObject(category);
            int m = item.optInt("m", 0);
            int e = item.optInt("e", 0);
            int c = item.optInt("c", 0);
            JSONArray summArr = item.optJSONArray("summ");
            List<String> summ = new ArrayList<String>();
            if (summArr != null) {
                for (int i = 0; i < summArr.length(); i++) {
                    // Entries are trimmed and empty ones dropped, so ["  calm ", "", "  "] yields
                    // the single string "calm".
                    String text = StringsKt.trim(summArr.optString(i, "")).toString();
                    if (text.length() > 0) {
                        summ.add(text);
                    }
                }
            }
            result.put(category, new CategoryRates(m, e, c, summ));
        }
        return result;
    }
}
