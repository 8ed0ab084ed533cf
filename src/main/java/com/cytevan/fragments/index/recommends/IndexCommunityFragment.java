/*
 * Hosts the community tab screen: a row of indicator titles above a frame that shows one child
 * fragment per tab. initAllData builds the seven tabs, each with its own list fragment and
 * channel. It fills the indicator from their names and then picks the starting tab from the
 * routing arguments. A tab change, whether from a click or a routing bundle, goes through
 * setCurrentItem, which records currentIndex and swaps the child fragment into the frame. reload
 * refreshes whichever tab currentIndex points at.
 */
package com.cytevan.fragments.index.recommends;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.interfaces.IRoutingBundleHandler;
import com.cytevan.core.business_center.listeners.OnReloadListener;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshAdapterRecyclerViewBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.core.support.widgets.titleindicator.TabInfo;
import com.cytevan.fragments.base.IndexFragmentCompat;
import com.cytevan.fragments.community.CommunityFragment;
import com.cytevan.fragments.community.RecommendOldFragment;
import com.cytevan.views.widgets.ClickSelectIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexCommunityFragment extends IndexFragmentCompat
        implements IRoutingBundleHandler, OnReloadListener {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////Variables/Constants///////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @BindView(R.id.csi_indexcommunity_select) ClickSelectIndicatorView csiIndexcommunitySelect;
    @BindView(R.id.ll_indexcommunity_view) FrameLayout llIndexcommunityMain;

    /**
     * Built in initAllData; the list position, not the TabInfo id, is what indicator clicks,
     * routing and reload use as the index.
     */
    List<TabInfo> tabs = new ArrayList<>();
    /**
     * Index into tabs of the tab last chosen; reload reads it.
     */
    int currentIndex = 0;

    public IndexCommunityFragment() {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////Init Methods//////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.indexcommunityfragment_mian;
    }

    public static IndexCommunityFragment newInstance() {
        IndexCommunityFragment fragment = new IndexCommunityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Titles are taken in tabs order, so indicator index i maps to tabs.get(i).
     */
    void initIndicator() {
        String[] titles = new String[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            titles[i] = tabs.get(i).getName();
        }
        csiIndexcommunitySelect.initData(titles);
        csiIndexcommunitySelect.setOnSelectClickListener(new ClickSelectIndicatorView.SelectClickListener() {
            @Override
            public void OnClick(int index) {
                // Analytics are sent only for indexes inside tabs; setCurrentItem does its own
                // range check.
                if (index < tabs.size()) {
                    EventStatisticsUtil.onEvent("clickTabOnTopicTabOnRecommendPage", "tab", tabs.get(index).getName());
                }
                setCurrentItem(index);
            }
        });
    }

    /**
     * With no bundle it switches to the first tab without touching the indicator; with one it
     * first checks the matching indicator entry, so the selected title and the shown tab agree.
     */
    @Override
    public void handleRoutingBundle(Bundle bundle) {
        if (bundle == null) {
            setCurrentItem(0);
        } else {
            int defaultIndex = getSubtagIndex(bundle);
            csiIndexcommunitySelect.checkRadioGroupExternal(defaultIndex);
            setCurrentItem(defaultIndex);
        }
    }

    @Override
    public void initAllData() {
        tabs.clear();
        // The first tab uses RecommendOldFragment on channel 10 and the rest use
        // CommunityFragment, all with type 20 and pull refresh off.
        tabs.add(new TabInfo(0, "精选", RecommendOldFragment.newInstance("10", 20, false)));
        tabs.add(new TabInfo(2, "教程", CommunityFragment.newInstance("3", 20, false)));
        tabs.add(new TabInfo(3, "进阶", CommunityFragment.newInstance("4", 20, false)));
        tabs.add(new TabInfo(4, "新手", CommunityFragment.newInstance("7", 20, false)));
        tabs.add(new TabInfo(5, "经营", CommunityFragment.newInstance("6", 20, false)));
        tabs.add(new TabInfo(6, "测评", CommunityFragment.newInstance("5", 20, false)));
        tabs.add(new TabInfo(7, "美睫", CommunityFragment.newInstance("9", 20, false)));
        initIndicator();
        // newInstance sets an empty bundle, so unless a caller adds a subtag this selects tab 0.
        handleRoutingBundle(getArguments());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////Utility Methods//////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void findIdByView(View view) {

    }

    @Override
    public PullToRefreshRecyclerView getPullToRefreshRecyclerView() {
        // Returns null because the lists live in the child tab fragments.
        return null;
    }

    @Override
    public void setOnListener() {

    }

    @Override
    public void topClick() {

    }

    @Override
    public void addOnScrollListener(PullToRefreshAdapterRecyclerViewBase.OnScrollListener onScrollListener) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        XLogUtil.log().d("onHiddenChanged hidden : " + hidden);
    }

    @Override
    public void reload() {
        if (currentIndex < tabs.size()) {
            final Fragment fragment = tabs.get(currentIndex).fragment;
            // Both tab fragment classes built in initAllData implement IXListViewListener, so this
            // reaches onRefresh for any tab.
            if (fragment != null && fragment instanceof IXListViewListener) {
                ((IXListViewListener) fragment).onRefresh();
            }
        }
    }

    public void setCurrentItem(final int index) {
        // Out-of-range indexes and a missing container are ignored; currentIndex changes only when
        // the switch goes ahead.
        if (index < tabs.size() && llIndexcommunityMain != null) {
            currentIndex = index;
            // The swap is posted to the container's queue, so it runs later on the UI thread while
            // currentIndex is already updated; commitAllowingStateLoss lets the replace go through
            // even after state has been saved.
            llIndexcommunityMain.post(new Runnable() {
                @Override
                public void run() {
                    getChildFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(com.cytevan.job.R.anim.fade_in, com.cytevan.job.R.anim.fade_out)
                            .replace(R.id.ll_indexcommunity_view, tabs.get(index).fragment)
                            .commitAllowingStateLoss();
                }
            });
        }
    }

    /**
     * 地址bundle中的subtab，对应处理哪个定位
     */
    private int getSubtagIndex(Bundle bundle) {
        if (bundle == null) {
            return 0;
        }

        String subtab = bundle.getString("subtag", "");
        if (TextUtils.isEmpty(subtab)) {
            return 0;
        }
        // Must list the same names in the same order as initAllData builds tabs, since the found
        // position is used as the tab index; e.g. subtag "进阶" gives 2, the third tab, whose
        // TabInfo id is 3.
        List tabs = Arrays.asList("精选", "教程", "进阶", "新手", "经营", "测评", "美睫");

        // An unknown name gives -1 from indexOf, which falls back to the first tab.
        int ix = tabs.indexOf(subtab);
        if (ix == -1) {
            return 0;
        }

        return ix;
    }

}
