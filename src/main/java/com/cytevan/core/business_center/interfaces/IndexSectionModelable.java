/*
 * Lets a model report its section kind as an enum constant.
 */
package com.cytevan.core.business_center.interfaces;

public interface IndexSectionModelable<T extends Enum<T>> {
    T sectionType();
}
