package com.cytevan.core.business_center.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICacheManager {

    /**
     * 保存 String 数据到 缓存中。
     *
     * @param key   类型的key
     * @param value String数据
     */
    public void put(String key, String value);

    /**
     * 保存 String 数据到 缓存中。
     *
     * @param key   类型的key
     * @param value String数据
     * @param saveTime 保存的时间
     */
    public void put(String key, String value, int saveTime);

    /**
     * 读取 String 数据
     *
     * @param key 类型的key
     * @return String 数据
     */
    public String getAsString(String key);

    /**
     * 保存 byte[] 数据 到 缓存中。
     *
     * @param key   类型的key
     * @param value byte[]数据
     */
    public void put(String key, byte[] value);

    /**
     * 保存 序列化数据 到 缓存中。
     *
     * @param key   类型的key
     * @param value 可序列化的数据
     */
    public void put(String key, Serializable value);

    /**
     * 保存 byte[] 数据 到 缓存中。
     *
     * @param key   类型的key
     * @param value byte[]数据
     * @param saveTime 保存的时间
     */
    public void put(String key, byte[] value, int saveTime);

    /**
     * 保存 序列化数据 到 缓存中。
     *
     * @param key        类型的key
     * @param serializable 可序列化的数据
     * @param saveTime 保存的时间
     */
    public void put(String key, Serializable serializable, int saveTime);

    /**
     * 读取序列化对象
     *
     * @param key 类型的key
     * @return 可序列化的对象
     */
    public Object getAsObject(String key);

    /**
     * 读取缓存文件
     *
     * @param key 类型的key
     * @return File文件对象
     */
    public File file(String key);

    /**
     * 获取byte数组
     * @param key 类型的key
     */
    public byte[] getAsBinary(String key);

    /**
     * 保存 Bitmap
     *
     * @param key        类型的key
     * @param bitmap Bitmap 数据
     */
    public void put(String key, Bitmap bitmap);

    /**
     * 保存 Drawable
     *
     * @param key      类型的key
     * @param drawable Drawable 数据
     */
    public void put(String key, Drawable drawable);

    /**
     * 保存 Bitmap
     *
     * @param key        类型的key
     * @param bitmap Bitmap 数据
     * @param saveTime 保存的时间
     */
    public void put(String key, Bitmap bitmap, int saveTime);

    /**
     * 保存 Drawable
     *
     * @param key      类型的key
     * @param drawable Drawable 数据
     * @param saveTime 保存的时间
     */
    public void put(String key, Drawable drawable, int saveTime);
    /**
     * 获取 Bitmap
     *
     * @param key 类型的key
     * @return Bitmap
     */
    public Bitmap getAsBitmap(String key);

    /**
     * 获取Drawable
     *
     * @param key 类型的key
     * @return Drawable
     */
    public Drawable getAsDrawable(String key);

    /**
     * 保存 JSONObject 数据 到 缓存中。
     *
     * @param key   类型的key
     * @param value JSONObject 数据
     */
    public void put(String key, JSONObject value);

    /**
     * 保存 JSONArray 数据 到 缓存中。
     *
     * @param key   类型的key
     * @param value JSONArray 数据
     */
    public void put(String key, JSONArray value);

    /**
     * 保存 JSONObject 数据 到 缓存中。
     *
     * @param key      类型的key
     * @param value    JSONObject 数据
     * @param saveTime 保存的时间
     */
    public void put(String key, JSONObject value, int saveTime);

    /**
     * 保存 JSONArray 数据 到 缓存中。
     *
     * @param key      类型的key
     * @param value    JSONArray数据
     * @param saveTime 保存的时间
     */
    public void put(String key, JSONArray value, int saveTime);

    /**
     * 读取 JSONObject 数据
     *
     * @param key 类型的key
     * @return JSONObject 数据
     */
    public JSONObject getAsJSONObject(String key);

    /**
     * 读取 JSONArray 数据
     *
     * @param key 类型的key
     * @return JSONArray 数据
     */
    public JSONArray getAsJSONArray(String key);

    /**
     * 移除指定 Key 的缓存
     * @param key 类型的key
     */
    public boolean remove(String key);

    /**
     * 清空缓存
     */
    public void clear();
}
