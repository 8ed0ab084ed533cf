/*
 * Runs the mall home screen: a ViewPager whose first page is a recommendation fragment and whose
 * other pages are built from the presenter's tab list, with a SlidingTabLayout on top. initView
 * wires the tab and page listeners, then asks the presenter to load the tabs, the pop-up ad and
 * the tip state. The view methods below react to the results: they rebuild the pager, show the ad
 * dialog and show the top or bottom tip. Visibility changes, pauses and toolbar "top" clicks go to
 * the current child page. That page is found by the fragment tag equal to its page title.
 */
package com.cytevan.mall.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cytevan.core.business_center.activity.FullSplashActivity;
import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.factorys.MessageFactory;
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate;
import com.cytevan.core.business_center.fragment.base.LifecycleDelegateProxy;
import com.cytevan.core.business_center.fragment.delegate.NavigationStatisticDelegate;
import com.cytevan.core.business_center.fragment.delegate.TabFragmentDelegate;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.TipModel;
import com.cytevan.core.business_center.models.slot.ResourceTabBean;
import com.cytevan.core.business_center.models.slot.RouterIconModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.statistics.AliRecommendLogBean;
import com.cytevan.core.business_center.utils.statistics.EventHelper;
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XFragmentUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widgets.titleindicator.TabInfo;
import com.cytevan.mall.R;
import com.cytevan.mall.activity.GoodsCategoryActivity;
import com.cytevan.mall.interfaces.UpdateToolBar;
import com.cytevan.mall.presenter.MallIndexPresenter;
import com.cytevan.mall.presenter.MallIndexProtocol;
import com.cytevan.mall.view.AdDialog;
import com.cytevan.mall.view.MallIndexToolBarView;
import com.cytevan.mall.view.TipView;
import com.cytevan.mall.view.fragment.MallRecommendTabFragment;
import com.cytevan.mall.view.fragment.WebFragment;
import com.cytevan.mall.view.popup.MallTopTipPopup;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class MallIndexFragment extends NewBaseMvpFragment<MallIndexPresenter> implements MallIndexProtocol.View, UpdateToolBar, NavigationStatisticDelegate.NavigationStatisticHost, OnTopClickCallback {

    /**
     * Tab strip bound to vpMall; its position 0 is the fixed recommendation tab and position i > 0
     * stands for presenter tab i - 1.
     */
    @BindView(R.id.indicator)
    SlidingTabLayout indicator;
    //-------------------------UI------------------------------
    private MallTopTipPopup topTipPopup;
    //-------------------------statistic----------------------------
    private ArrayMap<String, String> statisticInfo;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.fl_title)
    MallIndexToolBarView toolBarView;
    @BindView(R.id.vp_mall)
    ViewPager vpMall;
    @BindView(R.id.v_mall_tip_view)
    TipView vMallTipView;
    /**
     * Set while the user drags the pager, so that only a swipe's onPageSelected is logged as a
     * swipe. A tab tap changes the page (and calls onPageSelected) before onTabSelect, with no drag.
     */
    private boolean pageDragged;
    //新版推荐商品页
    private MallRecommendTabFragment recommendTabFragment;

    public static MallIndexFragment newInstance() {
        return new MallIndexFragment();
    }

    /**
     * Intentionally empty; this fragment takes no action when it is the UpdateToolBar target.
     */
    @Override
    public void updateCustomIcon(RouterIconModel iconModel) {

    }

    /**
     * Same action as clickHSVCategory, but without a click binding.
     */
    public void clGoodsCategory() {
        GoodsCategoryActivity.goActivity(getContext());
    }

    @OnClick(R.id.iv_hsv_category)
    public void clickHSVCategory() {
        GoodsCategoryActivity.goActivity(getContext());
    }

    /**
     * The first call creates a one-entry map holding the page name; later calls return that same
     * instance.
     */
    @Override
    public ArrayMap<String, String> getStatisticInfo() {
        if (statisticInfo == null) {
            statisticInfo = new ArrayMap<>();
            statisticInfo.put("PAGE_NAME", "商城首页");
        }
        return statisticInfo;
    }

    /**
     * TabFragmentDelegate is added before NavigationStatisticDelegate, and each receives this
     * fragment; the proxy is the single delegate handed back to the base class.
     */
    @Override
    protected FragmentLifecycleDelegate initLifecycleDelegate() {
        TabFragmentDelegate tabFragmentDelegate = new TabFragmentDelegate(this, false, true);
        LifecycleDelegateProxy lifecycleDelegateProxy = new LifecycleDelegateProxy();
        lifecycleDelegateProxy.addDelegate(tabFragmentDelegate);
        lifecycleDelegateProxy.addDelegate(new NavigationStatisticDelegate(this));
        return lifecycleDelegateProxy;
    }

    @Override
    protected void initView(View view) {
        toolBarView.setEventPage("商城首页","");

        toolBarView.setActivity(mActivity);

        topTipPopup = new MallTopTipPopup(mActivity);
        // Tab taps are logged here, not in onPageSelected, because pageDragged is false for a
        // tap-driven page change.
        indicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // With no tab data, the only page is the recommendation one, so nothing is logged.
                if (XUtil.isEmpty(getPresenter().getTabData())) {
                    return;
                }
                if (position == 0) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城首页").action("点击顶部tab栏").actionParam("tab_name", "精选").build());
                } else {
                    // Shifted by one for the leading recommendation page; tapping position 2 logs
                    // tabList[1].
                    ResourceTabBean bean = getPresenter().getTabData().get(position - 1);
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城首页").action("点击顶部tab栏").actionParam("tab_name", bean.name).actionParam("report_param", bean.reportParam).build());
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vpMall.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Uses the same index shift as onTabSelect; a swipe to position 1 logs tabList[0].
            @Override
            public void onPageSelected(int position) {
                List<ResourceTabBean> tabList = getPresenter().getTabData();
                if (XUtil.isEmpty(tabList)) {
                    return;
                }
                // A change without a drag comes from a tab tap, which onTabSelect logs.
                if (!pageDragged) {//屏蔽vp滑动引起的page_hit
                    return;
                }
                if (position == 0) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城首页").action("左右滑动切换顶部tab").actionParam("tab_name", "精选").build());
                } else {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城首页").action("左右滑动切换顶部tab").actionParam("tab_name", tabList.get(position - 1).name)
                            .actionParam("report_param", tabList.get(position - 1).reportParam).build());
                }
            }

            // SETTLING leaves the flag unchanged, so the onPageSelected that comes after a drag
            // still sees true. DRAGGING sets it and IDLE clears it, so a later tab tap, which
            // scrolls without dragging, sees false.
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != ViewPager.SCROLL_STATE_SETTLING) {
                    pageDragged = state == ViewPager.SCROLL_STATE_DRAGGING;
                }
            }
        });
        // Results come back through the view methods of this fragment, such as
        // updateTitleIndicatorView and showTopTipView.
        getPresenter().loadTitleIndicator();
        getPresenter().loadMallPopAd();
        getPresenter().checkMallIndexTipState(true);
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_mall_index;
    }

    /**
     * Null check because the popup is only created in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (topTipPopup != null) topTipPopup.onDestroy();
    }

    /**
     * Becoming visible rechecks the tips, tries the pop-up ad and re-shows a popup that was left
     * showing. Becoming hidden hides the popup. It also sends a log event, but only when online
     * config "upload_mall_logs_when_mall_index_disappear" is "1"; the default "0" turns it off.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            getPresenter().checkMallIndexTipState(false);
            showMallPopAd();
            if (topTipPopup != null && topTipPopup.isShowing()) {
                topTipPopup.reShow();
            }
        } else {
            if (topTipPopup != null && topTipPopup.isShowing()) {
                topTipPopup.hide();
            }

            if (getContext() != null && OnlineConfigUtil.getParams(getContext(), "upload_mall_logs_when_mall_index_disappear", "0").equals("1")) {
                EventHelper.onEvent(new AliRecommendLogBean(true));
            }
        }

        // Passes the change on to the current page's fragment. It is looked up by the tag equal to
        // its page title, and the + "" turns a null title into "null" instead of failing.
        if (vpMall.getAdapter() != null) {
            int position = vpMall.getCurrentItem();
            Fragment fragment = getChildFragmentManager().findFragmentByTag(vpMall.getAdapter().getPageTitle(position) + "");
            if (fragment != null) {
                fragment.onHiddenChanged(hidden);
            }
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The event is sent only when the fragment is shown; while it is hidden, onHiddenChanged
        // already sent it on hiding.
        if (!isVisible()) {
            return;
        }

        if (getContext() != null && OnlineConfigUtil.getParams(getContext(), "upload_mall_logs_when_mall_index_disappear", "0").equals("1")) {
            EventHelper.onEvent(new AliRecommendLogBean(true));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While hidden, resume does nothing; onHiddenChanged(false) does the show-time work
        // instead.
        if (!isVisible()) {
            return;
        }

        FullSplashActivity.Companion.startMall(mActivity);
        getPresenter().checkMallIndexTipState(true);
        if (toolBarView != null) {
            // Order count and unread-cart count are read fresh from MessageFactory on each visible
            // resume.
            toolBarView.setOrderBadgeCount(MessageFactory.getInstance().getMallOrderCount());
            toolBarView.setCategoryBadgeCount(MessageFactory.getInstance().getCount(MessageType.unreadcart));
        }
        showMallPopAd();
    }

    @Override
    public void showBottomTipView(TipModel tipModel) {
        // A hidden fragment drops the tip, and the presenter's flag stays unset.
        if (isVisible()) {
            getPresenter().setShowBottomTip(true);
            vMallTipView.show(tipModel);
        }
    }

    /**
     * A null model hides the custom icon. The same model, null or not, is then passed to a parent
     * fragment that implements UpdateToolBar.
     */
    public void showCustomCategoryIcon(RouterIconModel iconModel) {
        if (iconModel == null) {
            toolBarView.hideCustomIcon();
        } else {
            toolBarView.showCustomIcon(iconModel);
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof UpdateToolBar) {
            ((UpdateToolBar) parentFragment).updateCustomIcon(iconModel);
        }
    }

    @Override
    public void showMallPopAd() {
        // A dialog cannot be shown on a finishing activity, so it returns early.
        if (this.mActivity.isFinishing()) return;

        // canShowPopAd gates the dialog, and a null banner also ends it without any logging.
        if (getPresenter().canShowPopAd()) {
            BannerModel banner = getPresenter().getPopAd();
            if (banner == null) {
                return;
            }

            // The banner id is written to preferences before the dialog appears.
            XSharePreferencesUtil.putString("MALL_POP_ID", banner.getBanner_id());
            AdDialog dialog = new AdDialog(this.mActivity, banner, new XAlertDialogUtil.StringCallback() {
                @Override
                public void getCallback(String result) {
                    // A banner with an empty app_route closes without logging a click or
                    // navigating.
                    if (!XTextUtil.isEmpty(banner.getApp_route())) {
                        EventStatisticsUtil.onEvent("clickAdPopOnMallIndex",
                                "id", banner.getBanner_id(),
                                "app_route", banner.getApp_route());


                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城首页").action("点击弹窗").actionParam("app_route", banner.getApp_route()).actionParam("id", banner.getBanner_id()).isOutpoint("1").build());
                        RouteProxy.goActivity(MallIndexFragment.this.mActivity, banner.getApp_route());
                    }
                }
            });
            // The browse hit is logged once per shown dialog, before show().
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城首页").action("浏览弹窗").actionParam("app_route", banner.getApp_route()).actionParam("id", banner.getBanner_id()).build());
            dialog.show();
        }
    }

    @Override
    public void showTopTipView(TipModel tipModel) {
        // The popup is anchored to rlRoot, and the presenter's flag is set only when the fragment
        // is visible.
        if (isVisible()) {
            getPresenter().setShowTopTip(true);
            topTipPopup.show(tipModel, rlRoot);
        }
    }

    @Override
    public void topClick() {
        // vpMall is null after the views are unbound, so a late top click does nothing.
        if (vpMall == null) return;
        if (vpMall.getAdapter() != null) {
            int position = vpMall.getCurrentItem();
            // Same title-tag lookup as onHiddenChanged. Only a child implementing
            // OnTopClickCallback gets the click, for example to scroll its own content to the top.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(vpMall.getAdapter().getPageTitle(position) + "");
            if (fragment != null && fragment instanceof OnTopClickCallback) {
                ((OnTopClickCallback) fragment).topClick();
            }
        }
    }


    @Override
    public void updateSearchText(String text) {
        // Guards against calls made after the views are unbound.
        if (toolBarView == null) {
            return;
        }
        toolBarView.setSearchViewText(text);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void updateTitleIndicatorView(final List<ResourceTabBean> tabList) {
        // The previous children are removed by their old title tags, each committed at once so
        // they are gone before the new set is created.
        if (vpMall.getAdapter() != null) {
            FragmentManager fm = getChildFragmentManager();
            int count = vpMall.getAdapter().getCount();
            for (int position = 0; position < count; position++) {
                Fragment fragment = fm.findFragmentByTag(vpMall.getAdapter().getPageTitle(position) + "");
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                    ft.commitNowAllowingStateLoss();
                }
            }
        }

        // One page more than tabs for the leading recommendation page; 3 tabs give 4 pages, and an
        // empty list gives 1. tabList must not be null here.
        int size = tabList.size() + 1;
        XFragmentUtil.OrderedShowFragmentsFactory orderedShowFragmentsFactory = new XFragmentUtil.OrderedShowFragmentsFactory() {

            @Override
            public int entryIndex() {
                return 0;
            }

            @NonNull
            @Override
            public FragmentManager getFragmentManager() {
                return getChildFragmentManager();
            }

            @Override
            public int getSize() {
                return size;
            }

            @NonNull
            @Override
            public String getTag(int index) {
                // Same shift as the pager: tag 0 is the fixed label and tag 3 is
                // tabList.get(2).name.
                index = index - 1;
                if (index == -1) {
                    return "精选";
                } else {
                    if (XUtil.isEmpty(tabList)) {
                        return "";
                    }
                    return tabList.get(index).name;
                }
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    recommendTabFragment = MallRecommendTabFragment.newInstance();
                    return recommendTabFragment;
                }
                ResourceTabBean bean = tabList.get(position - 1);
                if (XTextUtil.isNotEmpty(bean.forceUrl)) {
                    return WebFragment.newInstance("", "", bean.forceUrl, true);
                }
                // Ids are compared as exact strings with no trimming, so a config of "12, 34"
                // matches 12 but not 34.
                String[] ids = OnlineConfigUtil.getParams("mall_index_pageable_slot_ids_v2", "").split(",");

                boolean isContains = false;
                if (ids.length > 0) {
                    for (int i = 0; i < ids.length; i++) {
                        if (String.valueOf(bean.id).equals(ids[i])) {
                            isContains = true;
                            break;
                        }
                    }
                }
                if (isContains) {
                    return NewGoodsSearchFragment.newInstance(bean);
                } else {
                    return GoodsSearchFragment.newInstance(bean);
                }
            }
        };
        List<Fragment> fragments = XFragmentUtil.initOrderedShowFragments(false, orderedShowFragmentsFactory, true);
        ArrayList<TabInfo> tabInfos = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            // Each TabInfo gets the same name that getTag returns, which keeps page names and
            // fragment tags the same.
            tabInfos.add(new TabInfo(i, orderedShowFragmentsFactory.getTag(i), fragments.get(i)));
        }
        MJBFragmentPagerAdapter adapter = new MJBFragmentPagerAdapter(getChildFragmentManager());
        adapter.setTabInfos(tabInfos);
        vpMall.setAdapter(adapter);
        String[] title;
        // With only the recommendation page there is nothing to switch to, so the tab strip is
        // hidden and not attached to the pager.
        if (XUtil.isEmpty(tabList)) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            title = new String[tabInfos.size()];
            for (int i = 0; i < tabInfos.size(); i++) {
                title[i] = tabInfos.get(i).getName();
            }
            indicator.setViewPager(vpMall, title);
        }
        // Keeps up to two pages on each side of the current one alive.
        vpMall.setOffscreenPageLimit(2);
        // Every rebuild starts back on the recommendation page.
        vpMall.setCurrentItem(0);
    }

    @Override
    protected MallIndexPresenter initPresenter() {
        return new MallIndexPresenter(this);
    }
}
