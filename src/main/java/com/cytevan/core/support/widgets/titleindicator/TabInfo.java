package com.cytevan.core.support.widgets.titleindicator;

import androidx.fragment.app.Fragment;

/**
 * One tab of a title indicator and its pager: an id, the title shown, an optional icon and tips
 * dot, and the page's fragment.
 */
public class TabInfo {

    public int id;
    public String name;
    public int icon;
    public boolean hasTips;
    public Fragment fragment;

    public TabInfo(int id, String name, Fragment fragment) {
        this.id = id;
        this.name = name;
        this.fragment = fragment;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    /** The page's fragment. */
    public Fragment createFragment() {
        return fragment;
    }
}
