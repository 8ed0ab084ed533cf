/*
 * Keeps one child fragment per tab in a single container and switches tabs by hiding the others
 * and then showing the chosen one, or adding it the first time, tagged by class and tab name.
 * Subclasses supply the names, titles and fragments, each indexed by the TAB_ constants.
 * currentTab records the shown tab, so showTab skips a repeat and topClick knows where to forward.
 * When the arguments ask for it, a guide dialog offers routes to create a shop or a resume.
 */
package com.cytevan.job.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.mvp.AbsFragment;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.job.R;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.job.view.activity.JobIndexActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * The four-tab page shared by JobCenterFragment (job seeker) and ResumeCenterFragment (recruiter):
 * the list, the user's own page, services and messages. The tab named by "JobModule:TargetTabName"
 * opens first, else the list.
 */
public abstract class RecruitmentCenterFragment extends AbsFragment {

    /**
     * Indices into both tab arrays and the four tab views, in layout order.
     */
    protected static final int TAB_LIST = 0;
    protected static final int TAB_MINE = 1;
    protected static final int TAB_SERVICE = 2;
    protected static final int TAB_MESSAGE = 3;

    // Written by the centers' MembersInjectors; else read from the arguments.
    String targetTabName;

    private TextView[] tabViews;
    /**
     * -1 means no tab is shown yet, so the first showTab never matches it.
     */
    private int currentTab = -1;
    protected JobIndexActivity.SwitchFragmentListener switchFragmentListener;

    /**
     * Tab names that routes and JobIndexBottomDialog pass, in tab order.
     */
    protected abstract String[] getTabNames();

    /**
     * Tab titles in tab order.
     */
    protected abstract String[] getTabTitles();

    protected abstract Fragment createTabFragment(int tab);

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_recruitment_center;
    }

    @Override
    protected void initView(@NonNull View view) {
        // The view order must match the TAB_ constants; titles needs at least four entries, or the
        // loop throws.
        tabViews = new TextView[]{view.findViewById(R.id.tv_center_tab_list), view.findViewById(R.id.tv_center_tab_mine),
                view.findViewById(R.id.tv_center_tab_service), view.findViewById(R.id.tv_center_tab_message)};
        String[] titles = getTabTitles();
        for (int i = 0; i < tabViews.length; i++) {
            // Copied to a final local so each listener keeps its own index.
            final int tab = i;
            tabViews[i].setText(titles[i]);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        // The first tab comes from the injected or argument name, and an unknown name opens the
        // list.
        showTab(getTabIndex(getTargetTabName()));

        Bundle arguments = getArguments();
        if (arguments != null && arguments.getBoolean("need_no_identity_guide", false)) {
            XDialogUtil.showNoIdentityGuideDialog(mActivity, new XDialogUtil.OnNoIdentityGuideClickListener() {
                @Override
                public void onCreateCompanyClick() {
                    RouteProxy.goActivity(mActivity, "lorroro://create_company");
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘页").action("点击弹窗创建店铺按钮").isOutpoint("1").build());
                }

                @Override
                public void onCreateResumeClick() {
                    RouteProxy.goActivity(mActivity, "lorroro://create_resume");
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘页").action("点击弹窗创建简历按钮").isOutpoint("1").build());
                }
            });
        }
    }

    protected String getTargetTabName() {
        // Reads from the arguments only when nothing was injected; a missing key gives "", which
        // maps to the list tab.
        if (XTextUtil.isEmpty(targetTabName) && getArguments() != null) {
            targetTabName = getArguments().getString("JobModule:TargetTabName", "");
        }
        return targetTabName;
    }

    /**
     * The index of a tab name; an unknown or empty name gives the list tab.
     */
    int getTabIndex(String tabName) {
        String[] names = getTabNames();
        for (int i = 0; i < names.length; i++) {
            // Calling equals on names[i] means a null tabName simply matches nothing and falls
            // through to the list tab.
            if (names[i].equals(tabName)) return i;
        }
        return TAB_LIST;
    }

    private String tag(int tab) {
        // For tab 3 in JobCenterFragment the tag is "JobCenterFragment:message".
        return getClass().getSimpleName() + ":" + getTabNames()[tab];
    }

    protected void showTab(int tab) {
        // getChildFragmentManager is usable only while the fragment is attached, so calls before
        // or after that do nothing.
        if (tab == currentTab || !isAdded()) return;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < getTabNames().length; i++) {
            if (i == tab) continue;
            // Lookup by tag also finds children the manager restored after re-creation, so they
            // are hidden instead of duplicated.
            Fragment other = fm.findFragmentByTag(tag(i));
            if (other != null && !other.isHidden()) ft.hide(other);
        }
        Fragment target = fm.findFragmentByTag(tag(tab));
        if (target == null) {
            ft.add(R.id.fl_center_container, createTabFragment(tab), tag(tab));
        } else {
            ft.show(target);
        }
        // commitAllowingStateLoss lets a switch go through even after state is saved, at the cost
        // of losing it if the fragment is later restored.
        ft.commitAllowingStateLoss();
        // currentTab and the selected states change at once, although the commit itself runs
        // later.
        currentTab = tab;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == tab);
        }
    }

    public void setSwitchFragmentListener(JobIndexActivity.SwitchFragmentListener switchFragmentListener) {
        this.switchFragmentListener = switchFragmentListener;
    }

    /**
     * The identity changed while this center stayed attached: go back to its list.
     */
    public void changeListTab() {
        showTab(TAB_LIST);
    }

    /**
     * Hands the top click on to the shown tab when it scrolls to its top.
     */
    public void topClick() {
        // Nothing is forwarded before the first tab is shown or once the fragment is detached, and
        // a tab that does not implement OnTopClickCallback ignores the click.
        if (currentTab < 0 || !isAdded()) return;
        Fragment current = getChildFragmentManager().findFragmentByTag(tag(currentTab));
        if (current instanceof OnTopClickCallback) {
            ((OnTopClickCallback) current).topClick();
        }
    }
}
