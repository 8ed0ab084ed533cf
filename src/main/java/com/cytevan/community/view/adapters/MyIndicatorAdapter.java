/*
 * Supplies pager pages from a list of TabInfo entries: getItem asks the entry at a position to
 * create its fragment, and instantiateItem stores the fragment the pager actually uses back on
 * that entry. getItemPosition returns POSITION_NONE for every object, so a data change
 * notification makes the pager rebuild its pages.
 */
package com.cytevan.community.view.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cytevan.core.support.widgets.titleindicator.TabInfo;

import java.util.ArrayList;

public class MyIndicatorAdapter extends FragmentPagerAdapter {

    ArrayList<TabInfo> tabs = null;

    public MyIndicatorAdapter(FragmentManager fm, ArrayList<TabInfo> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment ac = null;
        // A null list, a position past the end or a null entry yields null instead of a fragment.
        if (tabs != null && position < tabs.size()) {
            TabInfo info = tabs.get(position);

            if (info == null) {
                return null;
            }

            ac = info.createFragment();
        }
        return ac;
    }

    @Override
    public int getCount() {

        if (tabs != null && tabs.size() > 0) {
            return tabs.size();
        } else {
            return 0;
        }
    }

    /**
     * 这个方法替代包括 getView()方法
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // FragmentPagerAdapter can return an already added fragment without calling getItem, so
        // recording the result here keeps the entry's fragment field pointing at the fragment on
        // screen.
        tabs.get(position).fragment = fragment;
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE ;
    }
}
