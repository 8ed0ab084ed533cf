/*
 * Plain ICombine that pairs a tag with its data; CombineAdapter uses the tag's hashCode to pick
 * the section view.
 */
package com.cytevan.core.business_center.models.combine;

public class CombineBean<T> implements ICombine<T> {
    T data;
    String tag;

    public CombineBean(String tag, T data) {
        this.tag = tag;
        this.data = data;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String tag() {
        return tag;
    }


}
