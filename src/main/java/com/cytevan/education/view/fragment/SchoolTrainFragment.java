/*
 * A two-tab screen whose tabs both show SchoolTrainListFragment and differ only in the int passed
 * to its newInstance. The tab labels, page creation and parent-pager flag reach
 * TabSelectorFragment through the overridden methods.
 */
package com.cytevan.education.view.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.fragment.TabSelectorFragment;

import java.util.ArrayList;

public class SchoolTrainFragment extends TabSelectorFragment {

    private static final String PARENT_VIEWPAGER_KEY = "IS_PARENT_VIEWPAGER";

    private static final int INDEX_FIRST = 0;
    private static final int INDEX_SECOND = 1;

    // tab选择项
    private static final ArrayList<String> TAB_CHOICES = new ArrayList<String>() {
        {
            add("示例课堂");
            add("其他学校课程");
        }
    };

    /**
     * Stores the flag in the arguments so it survives the system recreating the fragment.
     * isParentViewPager reads it back and needs these arguments to be set.
     */
    public static SchoolTrainFragment newInstance(boolean isParentViewPager) {
        SchoolTrainFragment fragment = new SchoolTrainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARENT_VIEWPAGER_KEY, isParentViewPager);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public ArrayList<String> getTabChoices() {
        return TAB_CHOICES;
    }

    @Override public boolean isParentViewPager() {
        return getArguments().getBoolean(PARENT_VIEWPAGER_KEY);
    }

    /**
     * Position 0 maps to list type 1; position 1, and any other index, falls through to type 2.
     */
    @Override public Fragment createFragment(int position) {
        switch (position) {
            case INDEX_FIRST:
                return SchoolTrainListFragment.newInstance(1);
            case INDEX_SECOND:
            default:
                return SchoolTrainListFragment.newInstance(2);
        }
    }
}
