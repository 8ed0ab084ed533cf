/*
 * Base for models that name the fields to request as comma-separated field strings, in a full
 * form, a special form and an optional small special form. The static helpers build a throwaway
 * instance of a model class by reflection to read its string. getChildFields prefixes each entry
 * with a parent name, so nested models compose into one flat list.
 */
package com.cytevan.core.business_center.models.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cytevan.core.support.utils.XLogUtil;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
    public abstract String tofieldString();

    public abstract String tofieldSpecialString();

    /**
     * Returns null by default, so any subclass passed to tofieldToSmallSpecialString has to
     * override it.
     */
    public String tofieldSmallSpecialString(){
        return null;
    }

    public StringBuilder getStringBuilder(){
        return new StringBuilder();
    }

    @NonNull
    public static String getChildFields(String parentName, String childrenField) {
        String[] fields = childrenField.split(",");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (!TextUtils.isEmpty(parentName)) {
                stringBuilder.append(parentName).append(".").append(fields[i]);
            } else {
                stringBuilder.append(fields[i]);
            }
            if (i != fields.length - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Prefixes each entry for list envelopes, so "a,b" becomes "list[].a,list[].b".
     */
    public static String getChildFieldsList(String childrenField) {
        return getChildFields("list[]", childrenField);
    }

    @NonNull
    public static <T> String tofieldToSpecialString(Class<T> tClass) {
        T t = null;
        try {
            t = tClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (t != null && t instanceof BaseModel) {
            String tofieldSpecialString = ((BaseModel) t).tofieldSpecialString().intern();
            if (tofieldSpecialString == null) {
                throw new NullPointerException("tofieldSpecialString");
            }
            return tofieldSpecialString;
        }
        return "";
    }

    @NonNull
    public static <T> String tofieldToString(Class<T> tClass) {
        T t = null;
        try {
            t = tClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (t != null && t instanceof BaseModel) {
            String tofieldSpecialString = ((BaseModel) t).tofieldString().intern();
            if (tofieldSpecialString == null) {
                throw new NullPointerException("tofieldSpecialString");
            }
            return tofieldSpecialString;
        }
        return "";
    }

    @NonNull
    public static <T> String tofieldToSmallSpecialString(Class<T> tClass) {
        T t = null;
        try {
            t = tClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (t != null && t instanceof BaseModel) {
            String tofieldSpecialString = ((BaseModel) t).tofieldSmallSpecialString().intern();
            if (tofieldSpecialString == null) {
                throw new NullPointerException("tofieldSmallSpecialString");
            }
            // Also passes the resulting string to XLogUtil.log().e before returning it.
            XLogUtil.log().e(tofieldSpecialString);
            return tofieldSpecialString;
        }
        return "";
    }
}
