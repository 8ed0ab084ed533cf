/*
 * Holds a section title and an empty flag; setEmpty returns this for chaining.
 */
package com.cytevan.mall.model;

import com.cytevan.core.support.utils.XTextUtil;

public class PopularTitleBean {

    /**
     * Leaves empty at its default of false; use the two-argument constructor or setEmpty to mark
     * the section empty.
     */
    public PopularTitleBean(String title) {
        this.title = title;
    }
    String title;

    boolean empty;

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public boolean isEmpty() {
        return empty;
    }

    public PopularTitleBean setEmpty(boolean empty) {
        this.empty = empty;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PopularTitleBean(String title, boolean empty) {
        this.title = title;
        this.empty = empty;
    }
}
