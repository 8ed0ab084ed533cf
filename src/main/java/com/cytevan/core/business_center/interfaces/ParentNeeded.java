/*
 * Callback that hands an implementer its parent object, typed by T.
 */
package com.cytevan.core.business_center.interfaces;

/**
 * 需要父类对象的回调
 */
public interface ParentNeeded<T> {
    void insertParent(T parant);
}
