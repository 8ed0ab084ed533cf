/*
 * Shows the user's participated courses as three tabbed child pages (video tutorials, live
 * courses, school training) in a ViewPager driven by an underline title indicator. newInstance
 * stores the starting tab and a back-button flag in the arguments, and onCreate copies them into
 * selectedIndex and showBack before calling super.onCreate. initView and initLifecycleDelegate
 * then read those fields: showBack reveals the back button and picks which lifecycle delegate is
 * used. initView builds the child fragments through a factory, pairs each with its title as a
 * TabInfo, and hands the same list to both the indicator and the pager adapter.
 */
package com.cytevan.education.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate;
import com.cytevan.core.business_center.fragment.base.NewBaseFragment;
import com.cytevan.core.business_center.fragment.delegate.NavigationStatisticDelegate;
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter;
import com.cytevan.core.support.utils.XFragmentUtil;
import com.cytevan.core.support.widgets.titleindicator.TabInfo;
import com.cytevan.core.support.widgets.titleindicator.UnderlineTitleIndicator;
import com.cytevan.education.R;
import com.cytevan.education.R2;

import java.util.ArrayList;
import java.util.List;

public class EducationParticipatedFragment extends NewBaseFragment implements NavigationStatisticDelegate.NavigationStatisticHost {
    @BindView(R2.id.indicator) UnderlineTitleIndicator indicator;
    @BindView(R2.id.viewpager) ViewPager viewPager;
    @BindView(R2.id.iv_back) View ivBack;

    private static final int TAB_COUNT = 3;
    private static final int DEFAULT_INDEX = 0;
    private static final boolean DEFAULT_SHOW_BACK = false;
    private static final String KEY_SHOW_INDEX = "FRAGMENT_SHOW_INDEX";
    private static final String KEY_IS_SHOW_BACK = "IS_SHOW_BACK";
    /**
     * Indexed by tab position and also used as each child fragment's tag through the factory's
     * getTag; its length must match TAB_COUNT.
     */
    private static final String[] TAB_TITLES = new String[]{
            "视频教程",
            "直播课程",
            "学校培训"
    };
    /**
     * Holds the argument value until initView clamps it to a valid tab.
     */
    private int selectedIndex = DEFAULT_INDEX;
    private boolean showBack = DEFAULT_SHOW_BACK;

    /**
     * Both values travel in the arguments Bundle, so they are read back in onCreate rather than
     * set on fields directly.
     */
    public static EducationParticipatedFragment newInstance(int selectedIndex, boolean showBack) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SHOW_INDEX, selectedIndex);
        bundle.putBoolean(KEY_IS_SHOW_BACK, showBack);
        EducationParticipatedFragment fragment = new EducationParticipatedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Built lazily on first request, then the same map is returned on every later call.
     */
    private ArrayMap<String, String> statisticInfo;
    @Override
    public ArrayMap<String, String> getStatisticInfo() {
        if (statisticInfo == null){
            statisticInfo = new ArrayMap<>();
            statisticInfo.put("PAGE_NAME", "教育我的课程页");
        }
        return statisticInfo;
    }

    /**
     * Without a back button the page reports navigation statistics through
     * NavigationStatisticDelegate; with one, the base class chooses the delegate.
     */
    @Override
    protected FragmentLifecycleDelegate initLifecycleDelegate() {
        if (!showBack){
            return new NavigationStatisticDelegate(this);
        }
        return super.initLifecycleDelegate();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        if (showBack){
            ivBack.setVisibility(View.VISIBLE);
        }
        // Index 0 to 2 maps to video, live and school training pages; the factory's size, tags and
        // entry index all come from this fragment's constants and fields.
        XFragmentUtil.OrderedShowFragmentsFactory factory = new XFragmentUtil.OrderedShowFragmentsFactory() {
            @NonNull
            @Override
            public Fragment createFragment(int index) {
                switch (index){
                    case 0: return VideoCourseParticipatedFragment.newInstance(true);
                    case 1: return MyLiveLessonFragment.newInstance();
                    case 2: return SchoolTrainFragment.newInstance(true);
                    // Any index outside 0 to 2 also yields a school training page.
                    default: return SchoolTrainFragment.newInstance(true);
                }
            }

            @Override
            public int entryIndex() {
                return selectedIndex;
            }

            @NonNull
            @Override
            public FragmentManager getFragmentManager() {
                return getChildFragmentManager();
            }

            @NonNull
            @Override
            public String getTag(int index) {
                 // Indexes at or past TAB_COUNT get an empty tag instead of overrunning the titles
                 // array.
                 return index >= TAB_COUNT ? "" : TAB_TITLES[index];
            }

            @Override
            public int getSize() {
                return TAB_COUNT;
            }
        };
        // The returned list's order defines the tab positions; the loop below pairs each fragment
        // with its index and title.
        List<Fragment> fragments = XFragmentUtil.initOrderedShowFragments(super.hasSavedInstanceState(), factory, true);
        ArrayList<TabInfo> tabInfos = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            tabInfos.add(new TabInfo(i, factory.getTag(i), fragments.get(i)));
        }
        // Out-of-range starts fall back to the first tab, e.g. 5 becomes 0.
        selectedIndex = selectedIndex<TAB_COUNT?selectedIndex:0;
        indicator.init(selectedIndex, tabInfos, viewPager);
        MJBFragmentPagerAdapter adapter = new MJBFragmentPagerAdapter(getChildFragmentManager());
        adapter.setTabInfos(tabInfos);
        viewPager.setAdapter(adapter);
        // A limit of 2 with three tabs keeps every page alive whichever page is shown, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(selectedIndex);
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_lesson_participated;
    }

    /**
     * Finishes the host activity unless it is already gone (null) or already finishing.
     */
    @OnClick(R2.id.iv_back)
    public void onBack(){
        Activity activity = getActivity();
        if (activity!=null && !activity.isFinishing()){
            activity.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments!=null){
            selectedIndex = arguments.getInt(KEY_SHOW_INDEX, DEFAULT_INDEX);
            showBack = arguments.getBoolean(KEY_IS_SHOW_BACK, DEFAULT_SHOW_BACK);
        }
        super.onCreate(savedInstanceState);
    }
}
