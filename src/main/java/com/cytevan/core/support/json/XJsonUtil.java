package com.cytevan.core.support.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON and beans, through the app's Gson.
 */
public final class XJsonUtil {

    private XJsonUtil() {
    }

    public static String bean2Json(Object bean) {
        return XGsonUtil.gson.toJson(bean);
    }

    /**
     * The beans of a JSON array.
     *
     * @throws IllegalStateException when json is no JSON array
     */
    public static <T> List<T> json2JavaBeanList(String json, Class<T> type) {
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        List<T> list = new ArrayList<>(array.size());
        for (JsonElement element : array) {
            list.add(XGsonUtil.gson.fromJson(element, type));
        }
        return list;
    }
}
