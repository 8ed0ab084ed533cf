package com.cytevan.core.business_center.utils.speech_recognizer.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text out of a dictation result of the speech recognizer: the result holds its words
 * under "ws", each word's candidates under "cw"; the text is the first candidate of every word.
 */
public final class JsonParser {

    private JsonParser() {
    }

    /** The recognized text, or "" when the result cannot be read. */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).optJSONArray("ws");
            if (words == null) {
                return "";
            }
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                if (candidates != null && candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (JSONException | NullPointerException e) {
            return "";
        }
        return text.toString();
    }
}
