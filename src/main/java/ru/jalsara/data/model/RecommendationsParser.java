/*
 * Reads a JSON object of categories, each with a title and a sections object, into an ordered map
 * of RecommendationBlock. Each block holds its own ordered map of SectionData keyed by section
 * name.
 */
package ru.jalsara.data.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendationsParser {
    public static final int $stable = 0;
    public static final RecommendationsParser INSTANCE = new RecommendationsParser();

    private RecommendationsParser() {
    }

    /**
     * A JSONException is thrown when the text is not an object or when a category or section value
     * is not an object. Any other missing field falls back to an empty string or 0.
     */
    public final Map<String, RecommendationBlock> parse(String jsonText) throws JSONException {
        Map<String, RecommendationBlock> result = new LinkedHashMap<>();
        JSONObject root = new JSONObject(jsonText);
        Iterator<String> keys = root.keys();
        while (keys.hasNext()) {
            String category = keys.next();
            JSONObject block = root.getJSONObject(category);
            String title = block.optString("title", "");
            JSONObject sections = block.optJSONObject("sections");
            // A block without a sections object gets an empty section map rather than failing. For
            // example, {"work":{"title":"Work"}} gives a block titled "Work" with no sections.
            if (sections == null) {
                sections = new JSONObject();
            }
            Map<String, SectionData> map = new LinkedHashMap<>();
            Iterator<String> sectionKeys = sections.keys();
            while (sectionKeys.hasNext()) {
                String key = sectionKeys.next();
                JSONObject item = sections.getJSONObject(key);
                map.put(key, new SectionData(
                        item.optString("title", ""),
                        item.optInt("value", 0),
                        item.optString("description", ""),
                        item.optString("conclusion", "")
                ));
            }
            result.put(category, new RecommendationBlock(title, map));
        }
        return result;
    }
}
