/*
 * Converts a Bundle into a flat JSON object, copying only String, Boolean, Integer, Long and
 * Double values; toJsonString returns that object's text form.
 */
package com.cytevan.util;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helper class
 */
public class BundleJson {

    public static JSONObject toJson(Bundle params) throws JSONException {
        JSONObject json = new JSONObject();
        // A null or empty bundle gives an empty object, never null.
        if (null == params || params.isEmpty())
            return json;

        for (String key : params.keySet()) {
            Object value = params.get(key);
            // Values of any other type, null included, are dropped without error.
            if (value instanceof String)
                json.put(key, value);
            else if (value instanceof Boolean)
                json.put(key, value);
            else if (value instanceof Integer)
                json.put(key, value);
            else if (value instanceof Long)
                json.put(key, value);
            else if (value instanceof Double)
                json.put(key, value);
        }
        return json;
    }

    public static String toJsonString(Bundle params) throws JSONException {
        return toJson(params).toString();
    }
}
