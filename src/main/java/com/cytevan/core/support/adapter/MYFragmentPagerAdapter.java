/*
 * Fragment pager adapter backed by a list of fragment and title pairs, filled by a setter or by
 * the list constructor. setTabInfos and the list constructor give every tab the fixed title "11";
 * only setTabFragments keeps the titles it is given.
 */
package com.cytevan.core.support.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cytevan.core.support.widgets.titleindicator.TabInfo;

import java.util.ArrayList;
import java.util.List;

public class MYFragmentPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<TabFragmentInfo> mList;


    public MYFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position).mFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).title;
    }

    /**
     * This copies into a reused list, so later changes to the argument are not seen; a null
     * argument throws.
     */
    public MYFragmentPagerAdapter setTabFragments(List<TabFragmentInfo> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        for (TabFragmentInfo tabFragmentInfo : list) {
            mList.add(tabFragmentInfo);
        }

        return this;
    }

    public MYFragmentPagerAdapter setTabInfos(List<TabInfo> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        for (TabInfo tabFragmentInfo : list) {
            // Only the fragment is taken from each TabInfo; the title is always "11".
            mList.add(new TabFragmentInfo(tabFragmentInfo.fragment, "11"));
        }

        return this;
    }

    /**
     * Each fragment is wrapped with the title "11", so getPageTitle returns "11" for every page.
     */
    public MYFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        for (Fragment tabFragmentInfo : list) {
            mList.add(new TabFragmentInfo(tabFragmentInfo, "11"));
        }
    }
}
