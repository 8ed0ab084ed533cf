/*
 * Hosts a two-tab selector in which both tabs show VideoCourseHomeworkFragment, told apart only by
 * the boolean passed to its newInstance. It also keeps a refresh timestamp for the
 * VideoCourseFragmentsProtocol, and it reads whether its parent is a ViewPager from arguments set
 * by newInstance.
 */
package com.cytevan.education.view.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.fragment.TabSelectorFragment;
import com.cytevan.education.presenter.VideoCourseFragmentsProtocol;

import java.util.ArrayList;

public class VideoCourseParticipatedFragment extends TabSelectorFragment implements VideoCourseFragmentsProtocol {

    private static final String KEY_IS_PARENT_VIEWPAGER = "IS_PARENT_VIEWPAGER";
    private static final int TAB_HOMEWORK = 0;
    private static final int TAB_PURCHASED_COURSE = 1;
    /**
     * Static and shared by every instance. Its order must match TAB_HOMEWORK (0) and
     * TAB_PURCHASED_COURSE (1), because the selector pairs title i with createFragment(i).
     */
    private static ArrayList<String> TAB_TITLES = new ArrayList<>();

    static {
        TAB_TITLES.add("已交作业");
        TAB_TITLES.add("已购付费教程");
    }

    /**
     * Holds whatever time was last passed to setLatestRefreshNeedTime and stays 0 until then.
     */
    private long latestRefreshNeededTime;

    public static VideoCourseParticipatedFragment newInstance(boolean isParentViewPager) {
        VideoCourseParticipatedFragment fragment = new VideoCourseParticipatedFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_PARENT_VIEWPAGER, isParentViewPager);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Index 0 yields newInstance(false). Index 1, and any other index, yields newInstance(true).
     */
    @Override public Fragment createFragment(int index) {
        switch (index) {
            case TAB_HOMEWORK:
                return VideoCourseHomeworkFragment.newInstance(false);
            case TAB_PURCHASED_COURSE:
                return VideoCourseHomeworkFragment.newInstance(true);
            default:
                return VideoCourseHomeworkFragment.newInstance(true);
        }
    }

    @Override public long getLatestRefreshNeededTime() {
        return latestRefreshNeededTime;
    }

    @Override public void setLatestRefreshNeedTime(long time) {
        latestRefreshNeededTime = time;
    }

    @Override public ArrayList<String> getTabChoices() {
        return TAB_TITLES;
    }

    /**
     * Relies on the arguments bundle from newInstance; without it getArguments() is null and this
     * call throws.
     */
    @Override public boolean isParentViewPager() {
        return getArguments().getBoolean(KEY_IS_PARENT_VIEWPAGER);
    }
}
