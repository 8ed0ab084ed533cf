package com.velvovex.r2.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * json转换类
 * 此类是json与bean对象之间的转换
 */
@SuppressWarnings("unchecked")
public class JsonUtil {
    private static final String TAG = "JsonUtil";

    /**
     * 将对象转换成为json字符串
     *
     * @param objectValue
     * @param <T>
     * @return
     */
    public static <T> String toJson(T objectValue) {
        try {
            // Serialisation errors are logged and return an empty string instead of throwing.
            return new Gson().toJson(objectValue);
        } catch (Exception e) {
            Log.e(TAG, "toJson: ", e);

        }
        return "";
    }

    /**
     * 将列表转换成为json怕类
     *
     * @param objects
     * @param <T>
     * @return
     */
    public static <T> String toJson(List<T> objects) {
        try {
            return new Gson().toJson(objects, new TypeToken<List<?>>() {
            }.getType());
        } catch (Exception e) {
            Log.e(TAG, "toJson: ", e);
        }
        return "";
    }

    /**
     * 将json object转换成对应的bean对象
     *
     * @param objectData json字符串
     * @param classz     类对象
     * @param <T>
     * @return
     */
    public static <T> T toObject(String objectData, Class<T> classz) {
        // Not wrapped in a try, so malformed JSON throws to the caller.
        return new Gson().fromJson(objectData, classz);
    }

    /**
     * 将数组形式的json转换成为类的对象
     *
     * @param objectsData
     * @param <T>
     * @return
     */
    @SafeVarargs
    public static <T> ArrayList<T> toObject(String objectsData, T... elementType) {
        try {
            // T is erased; the empty array Java makes for the unused varargs carries the caller's
            // class, so elements come back as instances of it.
            return new Gson().fromJson(objectsData, TypeToken.getParameterized(ArrayList.class,
                    elementType.getClass().getComponentType()).getType());
        } catch (Exception e) {
            Log.e(TAG, "toJson: ", e);
        }
        return null;
    }
}
