/*
 * Null-safe checks and in-place edits on java.util.List: emptiness and size tests, copying, moving
 * one element, and merging without duplicates. The merge can match items by equals or by a key
 * read through a reflected getter. The merge methods run contains or List.contains for every
 * source item, so their cost grows with the product of the two sizes.
 */
package com.velvovex.r2.util;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListUtil {
    private final static String TAG = "ListUtil";

    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isNotEmpty(List list) {
        return !isEmpty(list);
    }

    /**
     * 非空，并且所有字符串都不为空
     *
     * @param list
     * @return
     */
    public static boolean contentNotEmpty(List<String> list) {
        if (!isEmpty(list)) {
            for (String str : list
                    ) {
                if (StringTools.isEmpty(str)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 复制一个list
     *
     * @param dest
     * @param src
     * @param <T>
     */
    public static <T> void copyList(List<? super T> dest, List<? extends T> src) {
        // dest is cleared before the copy, so passing the same list as both arguments leaves it
        // empty.
        dest.clear();
        dest.addAll(src);
    }


    /**
     * 当一个对象发生变化时，需要在list里面定位它，并且将其位置改变下
     *
     * @param src
     * @param oldPosition
     * @param newPosition
     * @param <T>
     */
    public static <T> void changeListPosition(List<T> src, int oldPosition, int newPosition) {
        if (!isEmpty(src)) {
            int size = src.size();
            // Out-of-range indexes do nothing. newPosition counts positions after the removal:
            // moving index 0 to 2 in [a,b,c,d] gives [b,c,a,d].
            if (oldPosition < size && oldPosition >= 0 && newPosition < size && newPosition >= 0) {
                T temp = src.get(oldPosition);
                // Remove by index so the element at oldPosition is the one moved, even when
                // an equal element appears earlier in the list.
                src.remove(oldPosition);
                src.add(newPosition, temp);
            }
        }
    }

    /**
     * Two nulls count as the same size; one null and one list never do.
     */
    public static boolean isTheSameSize(List list1, List list2) {
        if (list1 == null && list2 == null) {
            return true;
        } else {
            if (list1 != null && list2 != null) {
                return list1.size() == list2.size();
            } else {
                return false;
            }
        }
    }

    /**
     * 用于字符串对象的判断是否存在
     *
     * @param src
     * @param target
     * @param pkName
     * @return
     */
    public static boolean contains(List src, Object target, String pkName) {
        boolean result = false;
        Class<?> aClass = target.getClass();
        try {
            // getDeclaredMethod finds only a getter declared on the target's own class, not an
            // inherited one. When it is missing, the error is logged and false is returned.
            Method getPK = aClass.getDeclaredMethod("get" + StringTools.first2UpperCase(pkName));
            Object pkValue = getPK.invoke(target);
            for (Object item : src
                    ) {
                // The getter belongs to the target's class, so every item must be of that class or
                // a subclass; other types make invoke throw IllegalArgumentException, which is not
                // caught. A null key on the target throws NullPointerException.
                Object otherPKValue = getPK.invoke(item);
                if (pkValue.equals(otherPKValue)) {
                    return true;
                }
            }
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "add: ", e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "contains: ", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "contains: ", e);
        }
        return result;
    }


    public static void combineNoRepeated(List dest, List src, String pkName) {
        for (Object item : src
                ) {
            // Items added earlier in this loop are checked too, so duplicates inside src are also
            // kept out.
            if (!contains(dest, item, pkName)) {
                dest.add(item);
            }
        }
    }

    /**
     * Matches by equals; as in the key-based version, items added during the loop are compared as
     * well.
     */
    public static void combineNoRepeated(List dest, List src) {
        for (Object item : src
                ) {
            if (!dest.contains(item)) {
                dest.add(item);
            }
        }
    }

    /**
     * 数组转成为list
     *
     * @param array
     * @param <T>
     * @return
     */
    public static <T> List<T> arrayToList(T[] array) {
        // The result is a new ArrayList, so it can grow, and later changes to it do not touch the
        // array.
        List<T> list = new ArrayList<>();
        Collections.addAll(list, array);
        return list;
    }
}
