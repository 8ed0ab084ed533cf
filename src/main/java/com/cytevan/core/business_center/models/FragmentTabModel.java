/*
 * Holds one tab's name, type, icon drawable resource and Class reference; all are public and set
 * by the constructor.
 */
package com.cytevan.core.business_center.models;

import androidx.annotation.DrawableRes;

public class FragmentTabModel {
    public String type;
    public String tabName;
    @DrawableRes
    public int tabImg;
    public Class<?> clss;

    /**
     * Takes tabName before type, the reverse of the field order.
     */
    public FragmentTabModel(String tabName,String type, int tabImg, Class<?> clss) {
        this.type = type;
        this.tabName = tabName;
        this.tabImg = tabImg;
        this.clss = clss;
    }
}
