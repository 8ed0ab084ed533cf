/*
 * Builds a screen with a collapsible header (banner, live-room headline, search box) above a
 * four-tab pager of artwork lists, plus shape and color filter popups. FeedPresenter loads the
 * banner, live rooms and default search text and answers through the FeedProtocol.View callbacks
 * here. Pull-to-refresh, tab switches and filter picks all end in presenter calls on the current
 * tab's fragment, found by the pager position in the shared tabs list. initView must run its setup
 * steps in order, and most user actions and lifecycle changes also send a statistics hit under
 * PAGE_NAME.
 */
package com.cytevan.community.activitys;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.community.R;
import com.cytevan.community.R2;
import com.cytevan.community.activitys.live.LiveSummaryActivity;
import com.cytevan.community.interfaces.FeedCompat;
import com.cytevan.community.interfaces.TopButtonChangeCallBack;
import com.cytevan.community.presenter.FeedPresenter;
import com.cytevan.community.presenter.FeedProtocol;
import com.cytevan.community.view.adapters.HeadlineScrollAdapter;
import com.cytevan.community.view.dialogs.CreateOpusDialog;
import com.cytevan.community.view.fragment.HotOpusSpecialFragment;
import com.cytevan.community.view.fragment.OpusRecommendFragment;
import com.cytevan.community.view.fragment.OpusSortFragment;
import com.cytevan.community.view.popupwindows.OpusCategoryPopup;
import com.cytevan.community.view.popupwindows.ShareSearchPopupWindow;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.enums.SearchType;
import com.cytevan.core.business_center.listeners.RefreshCompleteListener;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.SearchClassifyUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.anims.ZoomOutPageTransformer;
import com.cytevan.core.business_center.widgets.HeadLineView;
import com.cytevan.core.business_center.widgets.banner.MJBBannerView;
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.None;
import com.cytevan.core.support.widget.refresh.PullDownToRefresh;
import com.cytevan.core.support.widget.refresh.UnifiedRefreshState;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.core.support.widget.refresh.listener.OnScrollBoundaryCallback;
import com.cytevan.core.support.widget.refresh.listener.OnStateChangeDelegate;
import com.cytevan.core.support.widgets.DrawableCenterTextView;
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableHelper;
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableLayout;
import com.cytevan.core.support.widgets.titleindicator.TabInfo;
import com.cytevan.core.support.widgets.titleindicator.TitleIndicator;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeedActivity extends NewBaseMvpActivity<FeedPresenter> implements FeedProtocol.View, TopButtonChangeCallBack, RefreshCompleteListener {

    /**
     * Page name sent with every statistics hit from this screen, so all events here group under
     * one page.
     */
    private static final String PAGE_NAME = "美图Feed流";
    @BindView(R2.id.orl_refresh)
    BaseRefreshLayout refreshLayout;
    @BindView(R2.id.ll_select_main)
    LinearLayout llSelectMain;
    @BindView(R2.id.ct_select_shape)
    DrawableCenterTextView ctSelectShape;
    @BindView(R2.id.ct_select_color)
    DrawableCenterTextView ctSelectColor;
    @BindView(R2.id.iv_top)
    ImageView ivTop;
    @BindView(R2.id.vp_data)
    ViewPager vpData;
    @BindView(R2.id.tpi_indicator)
    TitleIndicator tpiIndicator;
    @BindView(R2.id.bv_banner)
    MJBBannerView bvBanner;
    @BindView(R2.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R2.id.tv_search)
    TextView tvSearch;
    @BindView(R2.id.iv_classify)
    ImageView ivClassify;
    @BindView(R2.id.hv_liveRoomHeadline)
    HeadLineView hvLiveRoomHeadline;
    @BindView(R2.id.sl_layout)
    ScrollableLayout slLayout;

    /**
     * Pager order matters: positions index into this list directly, the filter bar is hidden at
     * size minus two, and the post-creation flow jumps to index 3.
     */
    private ArrayList<TabInfo> tabs = new ArrayList<>();

    /**
     * Both filter popups are created in initSearchPopup and are only safe to use after initView
     * has run it.
     */
    private ShareSearchPopupWindow shapePopupWindow;
    private ShareSearchPopupWindow colorPopupWindow;
    /**
     * Created in initView before initSearchPopup, which attaches its click listener; reversing
     * that order would dereference null.
     */
    private OpusCategoryPopup categoryPopup;
    private CreateOpusDialog createOpusDialog;

    /**
     * Returns the current tab's label for statistics, falling back to the first tab's label if the
     * pager position is not yet within the list.
     */
    private String getTabName() {
        if (vpData.getCurrentItem() < tabs.size()) {
            return tabs.get(vpData.getCurrentItem()).getName();
        } else {
            return "小编推荐";
        }
    }

    public static void goActivity(Activity activity) {
        BaseActivity.startGoActivity(activity, new Intent(activity, FeedActivity.class));
    }

    /**
     * Wires the indicator, pager adapter and page listener; it runs after tabs is filled, because
     * the adapter and indicator both read the list.
     */
    private void initIndicatorFragment() {
        tpiIndicator.setStroke(Paint.Join.BEVEL, Paint.Cap.BUTT);
        // Starts the indicator at tab 0 and binds it to the pager so taps and swipes stay in sync.
        tpiIndicator.init(0, tabs, vpData);
        tpiIndicator.setOnTitleClickListener(new TitleIndicator.OnTitleClickListener() {
            @Override
            public void onTitleClick(int position) {
            }
        });
        // Keeps three pages on either side alive, so with four tabs no tab fragment is torn down
        // while swiping.
        vpData.setOffscreenPageLimit(3);
        //解决重复添加fragments问题
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each tab's name is used as the fragment tag to look up leftovers in the fragment
        // manager; any found are removed before the new adapter is set.
        for (TabInfo tabInfo : tabs) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabInfo.getName());
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commit();
        // The adapter reads its fragments from tabs, so a fragment's index in tabs is its page
        // position.
        vpData.setAdapter(new MJBFragmentPagerAdapter(getSupportFragmentManager()).setTabInfos(tabs));
        vpData.setPageTransformer(true, new ZoomOutPageTransformer());
        vpData.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                XLogUtil.log().d("onPageScrolled:position:" + position + ",positionOffset:" + positionOffset + ",positionOffsetPixels:" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // The filter bar shows on every tab but one: with four tabs, size minus two is
                // position 2, "美图专题", so only that tab hides it.
                boolean isCanShowSelect;
                if (position == tabs.size() - 2) {
                    isCanShowSelect = false;
                } else {
                    isCanShowSelect = true;
                }
                llSelectMain.setVisibility(isCanShowSelect ? View.VISIBLE : View.GONE);
                tpiIndicator.setCurrentTab(position);
                // Points the scroll helper at the newly shown fragment so the collapsing header
                // follows that list's scroll.
                initScrollableLayout(position);
                // The new tab gets the current shape and color labels as keywords, so a filter
                // chosen on one tab carries over when switching.
                getPresenter().refreshFragmentWithKeyword(tabs.get(position).fragment, ctSelectShape.getText().toString(), ctSelectColor.getText().toString(), null);

                // The tab param guards the index, sending an empty name if position is outside
                // tabs.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .action("点击tab切换")
                        .pageParam(getTabName())
                        .actionParam("tab", position < tabs.size() ? tabs.get(position).getName() : "")
                        .build());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Sets pull-down refresh only, with no load-more; the content is disabled during a refresh.
     */
    private void initRefreshLayout() {
        refreshLayout.setEnableMode(true, false);
        refreshLayout.setDisableContentWhenRefresh(true);

        /*
         * 处理内嵌ScrollView滚动冲突问题，当内嵌Scrollview滚动到顶部的时候允许refreshlayout处理事件.
         */
        refreshLayout.setScrollBoundaryCallback(new OnScrollBoundaryCallback() {
            @Override
            public boolean canRefresh(@Nullable View content) {
                // Refresh is allowed only when the scrollable layout reports it may pull, so the
                // inner list scrolls first and refresh starts at its top.
                return slLayout.isCanPullToRefresh();
            }

            @Override
            public boolean canLoadMore(@Nullable View content) {
                return false;
            }
        });
        // A pull reloads banner and live rooms and refreshes only the current tab; refreshComplete
        // ends the spinner when a caller reports completion.
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {
            @Override
            public void onRefresh(@NotNull BaseRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getPresenter().loadBanner();
                getPresenter().loadLive();
                refresh(vpData.getCurrentItem());
            }
        });
        refreshLayout.setStateChangeDelegate(new OnStateChangeDelegate() {
            @Override
            public void onStateChanged(@NotNull BaseRefreshLayout refreshLayout, @NotNull UnifiedRefreshState oldState, @NotNull UnifiedRefreshState newState) {
                // While the pull is in progress the scrollable layout intercepts parent scrolling,
                // and the flag is cleared once the state returns to None.
                if (newState instanceof PullDownToRefresh) {
                    slLayout.setParentScrollingIntercept(true);
                } else if (newState instanceof None) {
                    slLayout.setParentScrollingIntercept(false);
                }
            }
        });
    }

    /**
     * 设置当前可滚动的容器
     */
    private void initScrollableLayout(int position) {
        // Out-of-range positions are ignored rather than indexing past tabs.
        if (position >= tabs.size()) {
            return;
        }
        Fragment fragment = tabs.get(position).fragment;
        // Fragments that are not scrollable containers leave the helper's previous container in
        // place.
        if (fragment != null && fragment instanceof ScrollableHelper.ScrollableContainer)
            slLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragment);
    }

    /**
     * Sets up the shape and color filter popups and their listeners and attaches the category
     * popup's tag listener.
     */
    private void initSearchPopup() {
        colorPopupWindow = new ShareSearchPopupWindow(mActivity, 2, SearchClassifyUtil.colorText);
        colorPopupWindow.setItemLayoutId(R.layout.item_share_search_pop_tag2);
        shapePopupWindow = new ShareSearchPopupWindow(mActivity, 1, SearchClassifyUtil.shapeText);
        shapePopupWindow.setItemLayoutId(R.layout.item_share_search_pop_tag2);

        // On a pick the label takes the tag text, both buttons are unselected and the current tab
        // reloads with both labels, so shape and color filters combine.
        shapePopupWindow.setOnSelectTagListener(new ShareSearchPopupWindow.OnSelectTagListener() {
            @Override
            public void complete(String tagName) {
                ctSelectShape.setText(XTextUtil.isEmpty(tagName, ""));
                ctSelectShape.setSelected(false);
                ctSelectColor.setSelected(false);
                getPresenter().refreshFragmentWithKeyword(tabs.get(vpData.getCurrentItem()).fragment, ctSelectShape.getText().toString(), ctSelectColor.getText().toString(), null);
            }
        });
        colorPopupWindow.setOnSelectTagListener(new ShareSearchPopupWindow.OnSelectTagListener() {
            @Override
            public void complete(String tagName) {
                ctSelectColor.setText(XTextUtil.isEmpty(tagName, ""));
                ctSelectShape.setSelected(false);
                ctSelectColor.setSelected(false);
                getPresenter().refreshFragmentWithKeyword(tabs.get(vpData.getCurrentItem()).fragment, ctSelectShape.getText().toString(), ctSelectColor.getText().toString(), null);
            }
        });
        // Dismissing either popup without a pick still clears the selected state of both filter
        // buttons.
        shapePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ctSelectShape.setSelected(false);
                ctSelectColor.setSelected(false);
            }
        });
        colorPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ctSelectShape.setSelected(false);
                ctSelectColor.setSelected(false);
            }
        });

        // A category tap here only logs statistics; navigation, if any, is left to the popup.
        categoryPopup.setOnTagClick(new OpusCategoryPopup.OnTagClick() {
            @Override
            public void onClick(String categoryName) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .pageParam(getTabName())
                        .action("点击分类内容")
                        .actionParam("name", categoryName)
                        .isOutpoint("1")
                        .build());
            }
        });

    }

    /**
     * Plain refresh of the current tab without keywords, used by pull-to-refresh.
     */
    private void refresh(int position) {
        if (position >= tabs.size()) {
            return;
        }
        getPresenter().refreshFragment(tabs.get(position).fragment);
    }

    /**
     * Restores both filter labels to their default texts and syncs each popup's selected tag; a
     * label already at its default is left untouched.
     */
    private void resetSelectView() {
        String shapeStr = ctSelectShape.getText().toString();
        String colorStr = ctSelectColor.getText().toString();
        if (!shapeStr.equals(XResourcesUtil.getString(R.string.findshare_sort_shape))) {
            ctSelectShape.setText(XResourcesUtil.getString(R.string.findshare_sort_shape));
            shapePopupWindow.setSelectTag(XResourcesUtil.getString(R.string.findshare_sort_shape));
        }
        if (!colorStr.equals(XResourcesUtil.getString(R.string.findshare_sort_color))) {
            ctSelectColor.setText(XResourcesUtil.getString(R.string.findshare_sort_color));
            colorPopupWindow.setSelectTag(XResourcesUtil.getString(R.string.findshare_sort_color));
        }
    }

    /**
     * Callback that shows the back-to-top button; tapping it hides the button again.
     */
    @Override
    public void changeVisible(boolean isTop) {
        ivTop.setVisibility(isTop ? View.VISIBLE : View.GONE);
    }

    @Override
    protected FeedPresenter initPresenter() {
        return new FeedPresenter(this);
    }

    @OnClick({R2.id.tv_search, R2.id.iv_classify, R2.id.iv_photo, R2.id.ct_select_shape, R2.id.ct_select_color, R2.id.iv_top, R2.id.ivCreateOpus})
    void click(View v) {
        // The search screen is started by an implicit action string; if nothing handles it the
        // exception is printed, and the statistics hit is still sent.
        if (v.getId() == R.id.tv_search) {
            try {
                Intent intent = new Intent("MJLSearchActivity");
                intent.putExtra("searchType", SearchType.Opus);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                    .action("点击搜索栏")
                    .isOutpoint("1")
                    .pageParam(getTabName())
                    .build());
        } else if (v.getId() == R.id.iv_classify) {//点击分类
            // categoryPopup is null only before initView, so a tap then shows nothing but is still
            // logged.
            if (categoryPopup != null) {
                categoryPopup.show(ivClassify);
            }
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                    .action("点击分类icon")
                    .pageParam(getTabName())
                    .build());
        } else if (v.getId() == R.id.iv_photo) {
            // The create dialog opens only through the login-success callback, so a signed-out
            // user goes through login first.
            UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, new UserDataUtil.UserIsLoginInterface() {
                @Override
                public void LoginSuccess() {
                    createOpusDialog.show();
                }
            });
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                    .action("点击发图入口")
                    .pageParam(getTabName())
                    .build());
        } else if (v.getId() == R.id.ct_select_shape) {
            // Collapses the header first so the popup drops below the filter bar at its pinned
            // position.
            slLayout.setExpanded(false);
            ctSelectShape.setSelected(true);
            ctSelectColor.setSelected(false);
            shapePopupWindow.showAsDropDown(llSelectMain);
            // Preselects the tag matching the current label, so reopening shows the earlier
            // choice.
            shapePopupWindow.setSelectTag(ctSelectShape.getText().toString());
        } else if (v.getId() == R.id.ct_select_color) {
            slLayout.setExpanded(false);
            ctSelectShape.setSelected(false);
            ctSelectColor.setSelected(true);
            colorPopupWindow.showAsDropDown(llSelectMain);
            colorPopupWindow.setSelectTag(ctSelectColor.getText().toString());
        } else if (v.getId() == R.id.iv_top) {
            // Ignores the tap if the pager position has no matching tab.
            if (vpData.getCurrentItem() >= tabs.size()) {
                return;
            }
            // Expands the header and scrolls the current tab's list to its top so the whole page
            // returns to the start.
            slLayout.setExpanded(true);
            getPresenter().scrollToTop(tabs.get(vpData.getCurrentItem()).fragment);
            ivTop.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ivCreateOpus) {
            // Same login-gated dialog as the photo icon, logged under its own action.
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                    .action("点击底部悬浮发图按钮")
                    .isOutpoint("1")
                    .build());
            UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, new UserDataUtil.UserIsLoginInterface() {
                @Override
                public void LoginSuccess() {
                    createOpusDialog.show();
                }
            });
        }
    }

    @Override
    protected void initView() {
        // The popup and dialog must exist before initSearchPopup and the click handlers use them.
        categoryPopup = new OpusCategoryPopup(mContext);
        createOpusDialog = new CreateOpusDialog(mContext);

        /*
        导航筛选tab标识(统一到tab里获取):：
            "小编推荐":0,
            "最热":2,
            "美图专题":3,
            "最新发布":1
         */
        tabs.clear();
        // The first TabInfo argument is the tab flag listed in the comment above, so list order
        // and flag differ: position 1 has flag 2, position 3 has flag 1.
        tabs.add(new TabInfo(0, "小编推荐", OpusRecommendFragment.newInstance()));
        tabs.add(new TabInfo(2, "最热", OpusSortFragment.newInstance(1)));
        tabs.add(new TabInfo(3, "美图专题", HotOpusSpecialFragment.newInstance()));
        tabs.add(new TabInfo(1, "最新发布", OpusSortFragment.newInstance(0)));

        // Order here matters: popups need categoryPopup, initScrollableLayout(0) sets the first
        // tab's container because onPageSelected does not fire for the initial page, and the pager
        // needs tabs filled.
        initSearchPopup();
        initScrollableLayout(0);
        initRefreshLayout();
        initIndicatorFragment();
        // Initial loads; results arrive through the onLoad and onInit callbacks below.
        getPresenter().loadBanner();
        getPresenter().loadLive();
        getPresenter().loadSearchDefaultText();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the create dialog first, which may be what started
        // the request.
        if (createOpusDialog != null) {
            createOpusDialog.onActivityResult(requestCode, resultCode, data, true);
        }
        // After a successful creation, filters reset, the "最新发布" tab at index 3 takes the default
        // labels as keywords, reloads everything and becomes the visible page.
        if (requestCode == 231 && resultCode == Activity.RESULT_OK) {
            if (tabs.size() < 1) {
                return;
            }
            //创建图片成功后，重置筛选、刷新列表并跳转到最新发布界面
            resetSelectView();
            // Casts without a type check, so the fragment at index 3 has to implement FeedCompat.
            FeedCompat fragment = (FeedCompat) tabs.get(3).fragment;
            // A tab whose fragment is null stops the flow before keywords or paging change.
            if (fragment == null) {
                return;
            }
            fragment.updateKeyword(ctSelectShape.getText().toString(), ctSelectColor.getText().toString(), null);
            fragment.refreshAllData();
            // Switching the page runs onPageSelected, which refreshes this fragment again with the
            // same labels.
            vpData.setCurrentItem(3);
        }
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_feed;
    }

    /**
     * Frees the banner and stops the headline's auto-scroll; the null checks cover the views not
     * being bound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bvBanner != null) {
            bvBanner.onDestroy();
        }
        if (hvLiveRoomHeadline != null) {
            hvLiveRoomHeadline.pauseAuto();
        }
    }

    @Override
    public void onInitSearchDefaultText(String text) {
        tvSearch.setText(text);
    }

    @Override
    public void onLoadLiveFail() {
        hvLiveRoomHeadline.setVisibility(View.GONE);
    }

    @Override
    public void onLoadLiveSuccess(List<LiveRoomModel> liveRoomModelList) {
        // A null or empty list, or a lost context, hides the headline instead of showing an empty
        // strip.
        if (liveRoomModelList == null || liveRoomModelList.isEmpty() || getContext() == null) {
            hvLiveRoomHeadline.setVisibility(View.GONE);
        } else {
            // A new adapter is built on each success, so a pull-to-refresh replaces the previous
            // list.
            HeadlineScrollAdapter headlineScrollAdapter = new HeadlineScrollAdapter(getContext(), liveRoomModelList);
            hvLiveRoomHeadline.setVisibility(View.VISIBLE);
            hvLiveRoomHeadline.setAdapter(headlineScrollAdapter);
            headlineScrollAdapter.setOnItemClickListener(new HeadlineScrollAdapter.OnItemClickListener() {
                @Override
                public void clickItem(LiveRoomModel liveRoomModel) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                            .action("点击直播入口")
                            .isOutpoint("1")
                            .pageParam(getTabName())
                            .build());
                    // Any item opens the same live summary screen; the tapped room is not passed
                    // on.
                    LiveSummaryActivity.goActivity(mContext);
                }
            });
        }
    }

    @Override
    public void onLoadBannerFail() {
        bvBanner.setVisibility(View.GONE);
    }

    @Override
    public void onLoadBannerSuccess(AdvertisingModel advertisingModel) {
        // Hides the banner when the model, its banner list or the context is missing.
        if (advertisingModel == null || advertisingModel.getBanners().isEmpty() || getContext() == null) {
            bvBanner.setVisibility(View.GONE);
        } else {
            bvBanner.setVisibility(View.VISIBLE);
            // The model's ratio sets the banner's width-to-height proportion before the data is
            // shown.
            bvBanner.setWidthHeightProportion(advertisingModel.getRatio());
            bvBanner.updateData(advertisingModel.getBanners());
            bvBanner.setOnBannerItemClickListener(new MJBBannerView.OnBannerItemClickListener() {
                @Override
                public void onItemClick(BannerModel bannerModel, int position) {
                    if (bannerModel != null) {
                        // Navigates by the banner's app route; the statistics hit is sent even
                        // when the banner model is null.
                        RouteProxy.goActivity(mActivity, bannerModel.getApp_route());
                    }
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                            .action("点击头部banner")
                            .isOutpoint("1")
                            .pageParam(getTabName())
                            .build());
                }
            });
        }
    }

    @Override
    public void onLoginStatusChange(boolean loginStatus) {
        // Login changes trigger a full refresh unless the screen is closing.
        if (!this.isFinishing()) {
            if (refreshLayout != null) {
                refreshLayout.postRefresh();
            }
        }
    }

    /**
     * Pauses banner auto-play and logs an "out" hit with the current tab; onResume mirrors this
     * with resume and "enter".
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (bvBanner != null) {
            bvBanner.pauseAuto();
        }
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(getTabName())
                .action("out")
                .build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bvBanner != null) {
            bvBanner.resumeAuto();
        }
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(getTabName())
                .action("enter")
                .build());
    }

    /**
     * Ends the refresh indicator started by a pull or postRefresh.
     */
    @Override
    public void refreshComplete() {
        if (refreshLayout != null) refreshLayout.finishRefreshState();
    }
}
