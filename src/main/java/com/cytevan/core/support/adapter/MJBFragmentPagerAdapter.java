/*
 * Pager adapter backed by a list of fragment and title pairs. The list stays null until
 * setTabFragments or setTabInfos fills it, so one of them must run before the pager asks for a
 * count or an item.
 */
package com.cytevan.core.support.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cytevan.core.support.widgets.titleindicator.TabInfo;

import java.util.ArrayList;
import java.util.List;

public class MJBFragmentPagerAdapter extends AbsFragmentPagerAdapter {
    public ArrayList<TabFragmentInfo> mList;


    public MJBFragmentPagerAdapter(FragmentManager fm) {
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
     * Entries are copied into the reused list, so later changes to the caller's list are not seen;
     * a null argument throws.
     */
    public MJBFragmentPagerAdapter setTabFragments(List<TabFragmentInfo> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        for (TabFragmentInfo tabInfo : list) {
            mList.add(tabInfo);
        }

        return this;
    }

    public MJBFragmentPagerAdapter setTabInfos(List<TabInfo> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        for (TabInfo tabInfo : list) {
            // Each TabInfo is turned into a pair of its fragment field and its getName() title.
            mList.add(new TabFragmentInfo(tabInfo.fragment, tabInfo.getName()));
        }

        return this;
    }

    /**
     * This returns the same title as getPageTitle.
     */
    @Override
    public String getItemTab(int position){
       return  mList.get(position).title;
    }
}
