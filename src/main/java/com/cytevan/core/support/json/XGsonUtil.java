package com.cytevan.core.support.json;

import com.cytevan.core.support.utils.XLogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * The app's one Gson (also the Retrofit converter's). The read methods give null for null input
 * or text that is no such JSON.
 */
public final class XGsonUtil {

    public static final Gson gson = new Gson();
    @SuppressWarnings("deprecation")
    public static final JsonParser jsonParser = new JsonParser();

    private XGsonUtil() {
    }

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T jsonToBean(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            XLogUtil.log().e("jsonToBean " + type.getName(), e);
            return null;
        }
    }

    public static <T> T jsonToBean(JsonElement json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            XLogUtil.log().e("jsonToBean " + type.getName(), e);
            return null;
        }
    }

    /**
     * @param type the list type, e.g. new TypeToken&lt;List&lt;X&gt;&gt;() {}.getType()
     */
    public static <T> List<T> jsonToList(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> List<T> jsonToList(JsonElement json, Type type) {
        return fromJson(json, type);
    }

    /**
     * @param type the map type, e.g. new TypeToken&lt;Map&lt;String, X&gt;&gt;() {}.getType()
     */
    public static <T> Map<String, T> jsonToTargetMap(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> Map<String, T> jsonToTargetMap(JsonElement json, Type type) {
        return fromJson(json, type);
    }

    public static JsonElement getJsonElement(String json) {
        try {
            return json == null ? null : JsonParser.parseString(json);
        } catch (JsonParseException e) {
            XLogUtil.log().e("getJsonElement", e);
            return null;
        }
    }

    /**
     * The value under key of a JSON object: a Boolean, Number or String for a plain value, the
     * JsonElement otherwise; null when there is none.
     */
    public static Object getJsonValue(String json, String key) {
        JsonElement element = getJsonElement(json);
        if (element == null || !element.isJsonObject()) return null;
        JsonElement value = element.getAsJsonObject().get(key);
        if (value == null || value.isJsonNull()) return null;
        if (value.isJsonPrimitive()) {
            JsonPrimitive primitive = value.getAsJsonPrimitive();
            if (primitive.isBoolean()) return primitive.getAsBoolean();
            if (primitive.isNumber()) return primitive.getAsNumber();
            return primitive.getAsString();
        }
        return value;
    }

    private static <T> T fromJson(String json, Type type) {
        try {
            return json == null ? null : gson.<T>fromJson(json, type);
        } catch (JsonParseException e) {
            XLogUtil.log().e("fromJson " + type, e);
            return null;
        }
    }

    private static <T> T fromJson(JsonElement json, Type type) {
        try {
            return json == null ? null : gson.<T>fromJson(json, type);
        } catch (JsonParseException e) {
            XLogUtil.log().e("fromJson " + type, e);
            return null;
        }
    }
}
