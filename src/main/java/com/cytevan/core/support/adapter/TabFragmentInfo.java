/*
 * Pairs a fragment with its tab title for the pager adapters, with a helper that collects the
 * titles in list order.
 */
package com.cytevan.core.support.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentInfo {
    public Fragment mFragment;
    public String title;


    public TabFragmentInfo(Fragment mFragment, String title) {
        this.mFragment = mFragment;
        this.title = title;
    }

    public static List<String> getTitles(List<TabFragmentInfo> list) {
        // A new list is returned each time; a null input throws.
        List<String> ls = new ArrayList<>();
        for (TabFragmentInfo tabFragmentInfo : list) {
            ls.add(tabFragmentInfo.title);
        }
        return ls;
    }
}
