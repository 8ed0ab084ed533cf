package com.cytevan.core.support;

import android.support.v4.util.ArrayMap;

import java.util.Map;

/**
 * Holds registered hooks, keyed by their class.
 */
public class HooksManager {

    protected static Map<Class,Object> hooks = new ArrayMap<>();

    /**
     * Returns the hook registered for the given class, or null if there is none.
     */
    public static <T> T getHook(Class<T> classname) {
        return hooks.containsKey(classname) ? (T) hooks.get(classname) : null;
    }

    protected static void putHook(Object value) {
        // Keyed by runtime class, so getHook finds it only by that exact class; a later instance
        // of that class replaces it.
        hooks.put(value.getClass(), value);
    }

    protected static void cleanHook(Object value){
        hooks.remove(value.getClass());
    }

    protected static void cleanHook(Class<?> clzz){
        hooks.remove(clzz);
    }

}
