/*
 * Builds the main screen's bottom tab bar on a FragmentTabHost and routes clicks, tab changes and
 * intent-driven tab selection. The constructor fills tabModels in a fixed order and adds one tab
 * per model, using its list index as a string for the id. It passes the single tabArgs bundle to
 * every tab. A click reports analytics, posts delayed callbacks to the fragment, then either opens
 * the Me screen or switches tab. A switch fires the tab-changed listener, which updates
 * currentTabIndex, selection state and the external OnTabChangeListener.
 */
package com.cytevan.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cytevan.activity.MainFragmentTabActivity;
import com.cytevan.activity.R;
import com.cytevan.core.business_center.listeners.OnTabTopClickCallback;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.listeners.UpdateOnlineParameterListener;
import com.cytevan.core.business_center.models.FragmentTabModel;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.FragmentTabHost;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.extra.activity.main.widget.HomeTabItemView;
import com.cytevan.extra.activity.main.widget.LabelTabItemView;
import com.cytevan.extra.activity.me.MeActivity;
import com.cytevan.fragments.EmptyFragment;
import com.cytevan.fragments.OpusIndexFragment;
import com.cytevan.fragments.index.CourseTabFragment;
import com.cytevan.fragments.index.HomeTabFragment;
import com.cytevan.mall.fragment.MallIndexFragment;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部tabbar的管理者
 */
public class FragmentTabHostHelper {
    private static final String TAB_NAME_HOME = "首页";
    private static final String TAB_NAME_COURSE = "教程";
    private static final String TAB_NAME_MALL = "商城";
    private static final String TAB_NAME_OPUS = "美图";
    private static final String TAB_NAME_RECRUITMENT = "招聘";
    private static final String TAB_NAME_ME = "我的";

    private static final String TAG_INDEX = "index";
    private static final String TAG_MALL = "mall";
    private static final String TAG_COURSE = "course";
    private static final String TAG_OPUS = "opus";
    private static final String TAG_RECRUITMENT = "recruitment";
    private static final String TAG_ME = "me";

    /**
     * Positions follow the order in which initTabModels adds models; for example, 0 is home and 2
     * is mall.
     */
    public static final int TAB_INDEX_HOME = 0;
    public static final int TAB_INDEX_COURSE = 1;
    public static final int TAB_INDEX_MALL = 2;
    public static final int TAB_INDEX_OPUS = 3;
    public static final int TAB_INDEX_RECRUITMENT = 4;
    public static final int TAB_INDEX_HOME_FLOWER = 0;
    public static final int TAB_INDEX_HOME_INDEX = 1;
    public static final int TAB_INDEX_HOME_CIRCLE = 2;
    public static final int DEFAULT_TAB_INDEX = TAB_INDEX_HOME;

    private MainFragmentTabActivity activity;
    private FragmentTabHost tabHost;

    /**
     * Updated only by the tab-changed listener, so inside a click handler it still holds the tab
     * shown before the click.
     */
    private int currentTabIndex = DEFAULT_TAB_INDEX;

    /**
     * A model's index here is its tab id and fragment tag, so reordering the list changes what
     * every cursor and tag lookup finds.
     */
    private final List<FragmentTabModel> tabModels = new ArrayList<>();
    /**
     * resetCurrentTab writes into this same bundle after the tabs have been added.
     */
    private final Bundle tabArgs = new Bundle();
    /**
     * Last non-null parameters from updateSearchText, replayed to the clicked fragment on each
     * click.
     */
    private OnlineParametersModel onlineParameters;
    private OnTabChangeListener tabChangeListener;

    public FragmentTabHostHelper(MainFragmentTabActivity activity, FragmentTabHost tabHost, Bundle extras) {
        this.activity = activity;
        this.tabHost = tabHost;
        setupTabs(extras);
    }

    private void setupTabs(Bundle extras) {
        initTabModels();
        tabArgs.putAll(extras);

        FragmentTabHost tabHost = this.tabHost;
        // Attaches the host to the activity's fragment manager and the lytRealTabContent container
        // before any tab is added.
        tabHost.setup(activity, activity.getSupportFragmentManager(), R.id.lytRealTabContent);

        int size = tabModels.size();
        for (int i = 0; i < size; i++) {
            // Each tab id is its index as a string, for example "2" for the mall; the change
            // listener parses it back, and fragment lookups use it as the tag.
            tabHost.addTab(tabHost.newTabSpec(String.valueOf(i)).setIndicator(tabModels.get(i).tabName).setIndicator(createTabView(i, tabModels.get(i).tabName)),
                    tabModels.get(i).clss, tabArgs);
        }
        this.tabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);//设置分割线颜色

        bindTabClicks();
    }

    private void bindTabClicks() {
        // Replacing each tab view's click listener means a click switches tabs only through the
        // setCurrentTab call below, so the Me tab can open an activity without becoming current.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            final int index = i;
            tabHost.getTabWidget().getChildTabViewAt(i).setOnClickListener(view -> {
                // currentTabIndex still holds the previous tab here, so equality marks a repeat
                // click on the tab already shown.
                onTabClicked(index, currentTabIndex == index);
                // Matching by name keeps the Me tab from being selected; a click on it opens
                // MeActivity instead.
                if (TextUtils.equals(tabModels.get(index).tabName, TAB_NAME_ME)) {
                    MeActivity.Companion.goActivity(activity);
                } else {
                    tabHost.setCurrentTab(index);
                }
            });
        }

        tabHost.setOnTabChangedListener(tabId -> {
            XLogUtil.log().d("main=onTabChanged========" + tabId);

            // The tab id is the index string set in setupTabs, so parsing it gives the position in
            // tabModels.
            int index = Integer.parseInt(tabId);
            currentTabIndex = index;
            String currentTabName = tabModels.get(currentTabIndex).tabName;
            // sourceTab is the newly selected tab's name, and that is what the external listener
            // receives.
            String sourceTab = currentTabName;

            // Home, course and mall are recorded under the home page name with the new tab as
            // current_tab, and mall also fires a mall-home event. Opus records nothing here.
            switch (tabModels.get(currentTabIndex).tabName) {
                case TAB_NAME_HOME:
                    EventStatisticsUtil.onUMEvent("clickRecommendTab");
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(TAB_NAME_HOME)
                            .action("点击首页icon")
                            .actionParam("current_tab", currentTabName)
                            .build());
                    break;
                case TAB_NAME_COURSE:
                    EventStatisticsUtil.onUMEvent("clickCourseTab");
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(TAB_NAME_HOME)
                            .action("点击教程icon")
                            .actionParam("current_tab", currentTabName)
                            .build());
                    break;
                case TAB_NAME_MALL:
                    EventStatisticsUtil.onUMEvent("clickMallTab");
                    EventStatisticsUtil.onUMEvent("enterMallHomePage");
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(TAB_NAME_HOME)
                            .action("点击商城icon")
                            .actionParam("current_tab", currentTabName)
                            .build());
                    break;
                // Reached only when the Me tab becomes current without a click, for example from a
                // cursor of 4 in an intent.
                case TAB_NAME_ME:
                    MeActivity.Companion.goActivity(activity);
                    break;
                default:
                    break;
            }

            // Selection state is set by hand so that only the new tab's view shows as selected,
            // taking over from createTabView's initial choice of tab 0.
            for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                tabHost.getTabWidget().getChildTabViewAt(i).setSelected(i == index);
            }

            if (tabChangeListener != null) {
                tabChangeListener.onChange(index, sourceTab);
            }
        });
    }


    /**
     * Relies on currentTabIndex being a valid index into tabModels.
     */
    public String getCurrentTabName() {
        return tabModels.get(currentTabIndex).tabName;
    }

    /**
     * 根据intent设置初始tab
     *
     * @param srcIntent
     */
    public void initCurrentTab(Intent srcIntent) {
        // The cursor is passed through unchecked (2, the mall, as lorroro://mall_index sends it).
        if (srcIntent.hasExtra("cursor")) {
            int cursor = srcIntent.getIntExtra("cursor", DEFAULT_TAB_INDEX);
            tabHost.setCurrentTab(cursor);
        } else {
            tabHost.setCurrentTab(DEFAULT_TAB_INDEX);
        }
    }

    /**
     * 外部根据跳转新的intent，执行跳转特定tab的操作
     *
     * @param srcIntent
     */
    public void resetCurrentTab(Intent srcIntent) {
        // As in initCurrentTab, the cursor is applied as given.
        if (srcIntent.hasExtra("cursor")) {
            int cursor = srcIntent.getIntExtra("cursor", DEFAULT_TAB_INDEX);
            tabHost.setCurrentTab(cursor);
        } else {
            tabHost.setCurrentTab(DEFAULT_TAB_INDEX);
        }

        // second_cursor goes to HomeTabFragment when that is the current tab's fragment; otherwise
        // it is stored in the shared tab arguments under the HomeTabFragment key. For example,
        // second_cursor 0 with the mall current writes 0 into the arguments.
        if (srcIntent.hasExtra("second_cursor")) {
            // -1 is used only when the extra exists but is not an int.
            int cursor = srcIntent.getIntExtra("second_cursor", -1);
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
            if (fragment instanceof HomeTabFragment) {
                ((HomeTabFragment) fragment).resetCurrentTab(cursor);
            } else {
                tabArgs.putInt("HomeTabFragment:KEY_DEFAULT_DISPLAY_TAB", cursor);
            }
        } else {
            // Without second_cursor, the home sub-tab falls back to 1 by the same two routes.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
            if (fragment instanceof HomeTabFragment) {
                ((HomeTabFragment) fragment).resetCurrentTab(1);
            } else {
                tabArgs.putInt("HomeTabFragment:KEY_DEFAULT_DISPLAY_TAB", 1);
            }
        }

    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    /**
     * Receives the new index and that tab's name after each tab change.
     */
    public interface OnTabChangeListener {
        void onChange(int index, String tabName);
    }

    public void updateSearchText(OnlineParametersModel onlineParameters) {
        // A null argument leaves the stored parameters and all fragments untouched.
        if (onlineParameters == null) return;
        this.onlineParameters = onlineParameters;

        int size = tabModels.size();
        for (int i = 0; i < size; i++) {
            // Only fragments already added under their index tag are updated here; others receive
            // the parameters later from onTabClicked.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("" + i);
            if (fragment instanceof UpdateOnlineParameterListener) {
                ((UpdateOnlineParameterListener) fragment).updateOnlineParameter(onlineParameters);
            }
        }
    }

    private void reportTabSwitch(int formTabIndex, int toTabIndex) {
        // Indexes past the end skip reporting; with five tabs, an index of 5 returns at once.
        if (formTabIndex >= tabModels.size() || toTabIndex >= tabModels.size()) {
            return;
        }

        String sourceTabName = tabModels.get(formTabIndex).tabName;
        String targetTabName = tabModels.get(toTabIndex).tabName;

        // The same switch is reported twice under two action names, each carrying the source tab
        // and the target tab.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(sourceTabName).isOutpoint("1")
                .action("点击全局导航")
                .actionParam("tab", targetTabName)
                .build());
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(sourceTabName).isOutpoint("1")
                .action("新-点击全局导航")
                .actionParam("tab", targetTabName)
                .build());
    }

    private void initTabModels() {
        // Clearing first keeps the list at exactly five models if this runs again; the order of
        // these adds fixes every tab index.
        tabModels.clear();
        tabModels.add(new FragmentTabModel(TAB_NAME_HOME, TAG_INDEX, R.drawable.nav_home, HomeTabFragment.class));
        tabModels.add(new FragmentTabModel(TAB_NAME_COURSE, TAG_COURSE, R.drawable.nav_course, CourseTabFragment.class));
        tabModels.add(new FragmentTabModel(TAB_NAME_MALL, TAG_MALL, R.drawable.nav_mall, MallIndexFragment.class));
        tabModels.add(new FragmentTabModel(TAB_NAME_OPUS, TAG_OPUS, com.obrania.R.drawable.transparent, OpusIndexFragment.class));
        tabModels.add(new FragmentTabModel(TAB_NAME_ME, TAG_ME, com.obrania.R.drawable.transparent, EmptyFragment.class));
    }

    private void onTabClicked(int index, boolean isSecondClickTab) {
        XLogUtil.log().e("main=setOnTabClickListener========" + index);

        // Repeat clicks on the current tab are not reported as a switch.
        if (!isSecondClickTab) {
            reportTabSwitch(currentTabIndex, index);
        }

        // The fragment is looked up before the click changes tabs, so on a tab's first visit it
        // may be null, and the delayed callbacks then do nothing.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
        // Runs 500 ms later on the tab host's view queue: a repeat click calls topClick, while a
        // click on another tab calls onTabClick.
        tabHost.postDelayed(() -> {
            if (isSecondClickTab) {
                if (fragment instanceof OnTopClickCallback) {
                    ((OnTopClickCallback) fragment).topClick();
                }
            } else {
                if (fragment instanceof OnTabTopClickCallback) {
                    ((OnTabTopClickCallback) fragment).onTabClick();
                }
            }

            // Stored online parameters are replayed to the clicked fragment on every click.
            if (onlineParameters != null && fragment instanceof UpdateOnlineParameterListener) {
                XLogUtil.log().e("main=onlineParameter==");
                ((UpdateOnlineParameterListener) fragment).updateOnlineParameter(onlineParameters);
            }
        }, 500);
    }

    private View createTabView(int index, String tabName) {
        View view;
        // Position 2, the mall tab, gets a HomeTabItemView with no text label; every other
        // position gets a label with its tab name.
        if (index == 2) {
            view = new HomeTabItemView(activity);
        } else {
            LabelTabItemView labelView = new LabelTabItemView(activity);
            labelView.setText(tabName);
            view = labelView;
        }
        // Only tab 0 starts selected, matching DEFAULT_TAB_INDEX before any change event fires.
        view.setSelected(index == 0);
        return view;
    }
}
