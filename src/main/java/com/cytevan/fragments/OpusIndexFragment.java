/*
 * Runs the artwork feed screen: a collapsible header with a banner, a scrolling live-room strip
 * and a search box sits above a tab strip and pager whose tabs come from a navigation list fetched
 * through StaticDataSource. FeedPresenter loads the header content and reports back through the
 * FeedProtocol.View callbacks; tab fragments are refreshed, scrolled or re-filtered by handing
 * them to the presenter. tabInfos and topNavs are filled together in onRefresh and read by pager
 * position everywhere else, so both stay empty until the first successful load, which onResume and
 * topClick start. Three filter labels (shape, color, tag) hold the current keywords: each popup
 * writes one label, and every keyword refresh reads all three back.
 */
package com.cytevan.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.activity.R;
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
import com.cytevan.core.business_center.content.enums.SearchType;
import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.domain.pojo.HomeTopNav;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.listeners.RefreshCompleteListener;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.SearchClassifyUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.anims.ZoomOutPageTransformer;
import com.cytevan.core.business_center.widgets.CustomTabLayout;
import com.cytevan.core.business_center.widgets.HeadLineView;
import com.cytevan.core.business_center.widgets.banner.MJBBannerView;
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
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
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observer;

/**
 * Acts as the presenter's view, the receiver of the top-button visibility callback, the end signal
 * for pull-to-refresh and the handler for an external top click.
 */
public class OpusIndexFragment extends NewBaseMvpFragment<FeedPresenter> implements FeedProtocol.View, TopButtonChangeCallBack, RefreshCompleteListener, OnTopClickCallback {

    /**
     * Kept as a field so onActivityResult can forward results to it; the create button shows it
     * only after the login check passes.
     */
    private CreateOpusDialog createOpusDialog;
    /**
     * Tabs in pager order; topNavs holds the navigation entry for the same position, and both
     * lists are appended together so a position valid in one is valid in the other.
     */
    private ArrayList<TabInfo> tabInfos = new ArrayList<>();
    private List<HomeTopNav> topNavs = new ArrayList<>();

    /**
     * The color, tag and shape popups share one item layout and write their pick into the matching
     * filter label; they are built in setupPopups.
     */
    private ShareSearchPopupWindow colorPopup;
    private ShareSearchPopupWindow tagPopup;
    private OpusCategoryPopup categoryPopup;
    private ShareSearchPopupWindow shapePopup;

    /**
     * Cached copy of the stored recommend preference; onResume compares it with the stored value
     * to decide whether the tab titles must be rebuilt.
     */
    private boolean showRecommend = true;
    /**
     * Navigation types onRefresh maps to tab fragments; entries of any other type get no tab, and
     * only the first two types show the filter row.
     */
    private static final String TYPE_HOME_OPUSES = "home_opuses";
    private static final String TYPE_OPUS_LIST = "opus_list";
    private static final String TYPE_SPECIAL = "special";
    private static final String TYPE_OPUS_SEARCH = "opus_search";

    //----------------------------- Views -----------------------------------//
    @BindView(R.id.slLayout)
    ScrollableLayout slLayout;

    @BindView(R.id.rlt_banner)
    MJBBannerView bvBanner;

    @BindView(R.id.hv_live_room_headline)
    HeadLineView hvLiveRoomHeadline;

    @BindView(R.id.refreshLayout)
    BaseRefreshLayout refreshLayout;

    @BindView(R.id.vpData)
    ViewPager vpData;
    @BindView(R.id.tpiIndicator)
    CustomTabLayout tpiIndicator;

    @BindView(R.id.ll_select_main)
    LinearLayout llSelectMain;
    @BindView(R.id.ct_select_color)
    DrawableCenterTextView ctSelectColor;
    @BindView(R.id.ct_select_shape)
    DrawableCenterTextView ctSelectShape;
    @BindView(R.id.ct_select_tag)
    DrawableCenterTextView ctSelecttag;

    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.iv_classify)
    ImageView ivClassify;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    /**
     * Page name attached to every tracking event this screen sends.
     */
    private static final String PAGE_NAME = "美图Feed流";

    @Override
    protected FeedPresenter initPresenter() {
        return new FeedPresenter(this);
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.opus_index;
    }

    /**
     * categoryPopup must exist before setupPopups runs, because setupPopups registers its
     * tag-click listener; the header loads start here, while tabs are built later in onResume.
     */
    @Override
    protected void initView(@NonNull View rootView) {
        categoryPopup = new OpusCategoryPopup(getContext());
        createOpusDialog = new CreateOpusDialog(getContext());
        tabInfos.clear();
        setupPopups();
        updateScrollContainer(0);
        setupRefreshLayout();

        // Seeds the cache with the same key and default that onResume reads, so the first resume
        // rebuilds no titles unless the value changed in between.
        showRecommend = XSharePreferencesUtil.getBoolean("PreferenceKey_ShowRecommend", true);

        getPresenter().loadBanner();
        getPresenter().loadLive();
        getPresenter().loadSearchDefaultText();
    }

    /**
     * Every result goes to the create dialog first; request 231 with RESULT_OK also sends the user
     * to the second tab with all filters cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (createOpusDialog != null) {
            createOpusDialog.onActivityResult(requestCode, resultCode, intent, true);
        }

        if ((requestCode == 231) && (resultCode == Activity.RESULT_OK)) {
            // Position 1 is used below, so at least two tabs must exist; otherwise the result is
            // ignored here.
            if (tabInfos.size() > 1) {
                // Labels are reset before they are read, so the keywords handed over are the three
                // default label strings, not the filters the user had picked.
                resetSortLabels();
                // The second tab's fragment is cast to FeedCompat, so whatever type is built at
                // that position must implement it.
                FeedCompat fragment = (FeedCompat) tabInfos.get(1).fragment;
                if (fragment == null) return;
                fragment.updateKeyword(ctSelectShape.getText().toString(), ctSelectColor.getText().toString(), ctSelecttag.getText().toString());
                fragment.refreshAllData();
                vpData.setCurrentItem(1);
            }
        }
    }

    /**
     * Stops the banner and pauses the headline; both checks guard against views that were never
     * bound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bvBanner != null) bvBanner.onDestroy();
        if (hvLiveRoomHeadline != null) hvLiveRoomHeadline.pauseAuto();
    }

    @Override
    public void onInitSearchDefaultText(String message) {
        tvSearch.setText(message);
    }

    @Override
    public void onLoadBannerFail() {
        bvBanner.setVisibility(View.GONE);
    }

    /**
     * A null model, an empty banner list or a detached fragment (no context) all hide the banner
     * instead of showing an empty one.
     */
    @Override
    public void onLoadBannerSuccess(AdvertisingModel data) {
        if (data == null || data.getBanners().isEmpty() || getContext() == null) {
            bvBanner.setVisibility(View.GONE);
            return;
        }

        bvBanner.setVisibility(View.VISIBLE);
        // The server-supplied ratio sets the banner's width-to-height proportion before the items
        // are shown.
        bvBanner.setWidthHeightProportion(data.getRatio());
        bvBanner.updateData(data.getBanners());
        bvBanner.setOnBannerItemClickListener((model, pos) -> {
            // Routing happens only for a non-null item, but the click is logged either way, tagged
            // with the current tab name.
            if (model != null) RouteProxy.goActivity(mActivity, model.getApp_route());

            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击头部banner")
                    .isOutpoint("1")
                    .pageParam(getCurrentTabName()).build());
        });
    }

    @Override
    public void onLoadLiveFail() {
        hvLiveRoomHeadline.setVisibility(View.GONE);
    }

    /**
     * Same hide rule as the banner: null, empty or detached leaves the live strip hidden.
     */
    @Override
    public void onLoadLiveSuccess(List<LiveRoomModel> liveRoomModels) {
        if (liveRoomModels == null || liveRoomModels.isEmpty() || getContext() == null) {
            hvLiveRoomHeadline.setVisibility(View.GONE);
            return;
        }

        HeadlineScrollAdapter headlineScrollAdapter = new HeadlineScrollAdapter(getContext(), liveRoomModels);
        hvLiveRoomHeadline.setVisibility(View.VISIBLE);
        hvLiveRoomHeadline.setAdapter(headlineScrollAdapter);
        headlineScrollAdapter.setOnItemClickListener(new HeadlineScrollAdapter.OnItemClickListener() {

            @Override
            public void clickItem(LiveRoomModel model) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击直播入口")
                        .isOutpoint("1")
                        .pageParam(getCurrentTabName()).build());

                LiveSummaryActivity.goActivity(mActivity);

            }
        });
    }

    /**
     * Any login change triggers a pull-to-refresh unless the host activity is already finishing.
     */
    @Override
    public void onLoginStatusChange(boolean loggedIn) {
        if (!mActivity.isFinishing() && refreshLayout != null) refreshLayout.postRefresh();
    }

    /**
     * Pauses banner auto-scroll and logs leaving the page; onResume mirrors both.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bvBanner != null) bvBanner.pauseAuto();

        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(getCurrentTabName()).action("out").build());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bvBanner != null) bvBanner.resumeAuto();

        // Re-reads the flag on every resume; titles are rebuilt only when it differs from the
        // cache, and only once the tab strip is bound.
        boolean res = XSharePreferencesUtil.getBoolean("PreferenceKey_ShowRecommend", true);
        if (tpiIndicator != null) {
            if (showRecommend != res) {
                updateTabTitles();
                showRecommend = res;
            }
        }

        // Tabs are built lazily: while tabInfos is empty (first resume or a failed fetch), each
        // resume requests the navigation list again.
        if (tabInfos.isEmpty()) onRefresh();

        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(getCurrentTabName()).action("enter").build());
    }

    /**
     * Called when a tab finishes loading, to end the refresh state that the refresh lifecycle
     * started.
     */
    @Override
    public void refreshComplete() {
        if (refreshLayout != null) refreshLayout.finishRefreshState();
    }

    /**
     * Expands the header and scrolls the current tab to the top; the size check skips the scroll
     * before tabs exist, and an empty tab list triggers a new fetch instead.
     */
    @Override
    public void topClick() {
        slLayout.setExpanded(true);
        if (tabInfos.size() > vpData.getCurrentItem()) {
            getPresenter().scrollToTop(tabInfos.get(vpData.getCurrentItem()).fragment);
        }
        if (tabInfos.isEmpty()) onRefresh();
    }

    /**
     * Wires pull-to-refresh to the scrollable header: pulling is allowed only when slLayout
     * reports it can refresh, and loading more is always refused.
     */
    private void setupRefreshLayout() {
        refreshLayout.setEnableMode(false, false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setScrollBoundaryCallback(new OnScrollBoundaryCallback() {
            @Override
            public boolean canRefresh(@Nullable View content) {
                return slLayout.isCanPullToRefresh();
            }

            @Override
            public boolean canLoadMore(@Nullable View content) {
                return false;
            }
        });
        // A pull reloads the banner and live strip, then only the visible tab; the other tabs are
        // not refreshed.
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {

            @Override
            public void onRefresh(@NotNull BaseRefreshLayout baseRefreshLayout) {
                super.onRefresh(baseRefreshLayout);

                getPresenter().loadBanner();
                getPresenter().loadLive();
                refreshTabFragment(vpData.getCurrentItem());
            }
        });

        // While pulling down, slLayout intercepts its parent's scrolling; when the refresh returns
        // to None the interception is released. Other states leave it as it was.
        refreshLayout.setStateChangeDelegate(new OnStateChangeDelegate() {
            @Override
            public void onStateChanged(@NotNull BaseRefreshLayout baseRefreshLayout,
                                       @NotNull UnifiedRefreshState oldState,
                                       @NotNull UnifiedRefreshState state) {
                if (state instanceof PullDownToRefresh) {
                    slLayout.setParentScrollingIntercept(true);
                } else if (state instanceof None) {
                    slLayout.setParentScrollingIntercept(false);
                }
            }
        });
    }

    /**
     * Points the header helper at the fragment whose scrolling should drive collapse; out-of-range
     * positions and fragments that are not ScrollableContainer are ignored.
     */
    private void updateScrollContainer(int position) {
        if (position >= tabInfos.size()) return;
        Fragment fragment = tabInfos.get(position).fragment;
        if (fragment != null && fragment instanceof ScrollableHelper.ScrollableContainer) {
            slLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragment);
        }
    }

    private void setupViewPager() {
        // Keeps up to three pages on each side of the current one alive, so switching nearby tabs
        // keeps their state.
        vpData.setOffscreenPageLimit(3);

        // Any child fragment whose tag equals a tab name is removed in one transaction before the
        // new adapter is set.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (TabInfo tabInfo : tabInfos) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(tabInfo.getName());
            if (fragment != null) transaction.remove(fragment);
        }
        transaction.commit();

        vpData.setAdapter(new MJBFragmentPagerAdapter(getChildFragmentManager()).setTabInfos(tabInfos));
        vpData.setPageTransformer(true, new ZoomOutPageTransformer());


        // Titles go through XTextUtil.replaceRecommend, the same mapping updateTabTitles uses, so
        // the two stay consistent.
        String[] titles = new String[tabInfos.size()];
        for (int i = 0; i < tabInfos.size(); i++) {
            String name = tabInfos.get(i).getName();
            name = XTextUtil.replaceRecommend(name);
            titles[i] = name;
        }

        tpiIndicator.setViewPager(vpData, titles);
        vpData.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                XLogUtil.log().d("onPageScrolled:position:" + position + ",positionOffset:" + positionOffset + ",positionOffsetPixels:" + positionOffsetPixels);
            }

            // Reads topNavs at the new position, so this guard also covers tabInfos, which has the
            // same length.
            @Override
            public void onPageSelected(int position) {
                if (position >= topNavs.size()) return;

                HomeTopNav homeTopNav = topNavs.get(position);
                // Only home_opuses and opus_list tabs show the filter row; special and search tabs
                // hide it, but still get the current labels as keywords below.
                boolean isRecommend = TextUtils.equals(homeTopNav.getType(), TYPE_HOME_OPUSES) || TextUtils.equals(homeTopNav.getType(), TYPE_OPUS_LIST);
                llSelectMain.setVisibility(!isRecommend ? View.GONE : View.VISIBLE);
                tpiIndicator.setCurrentTab(position);
                updateScrollContainer(position);
                // Switching tabs re-applies the three label texts to the newly visible fragment,
                // in shape, color, tag order, as every keyword refresh here does.
                getPresenter().refreshFragmentWithKeyword(tabInfos.get(position).fragment, ctSelectShape.getText().toString(), ctSelectColor.getText().toString(), ctSelecttag.getText().toString());
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击tab切换")
                        .pageParam(getCurrentTabName())
                        .actionParam("tab", position < tabInfos.size() ? tabInfos.get(position).getName() : "")
                        .build());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The three numbers and lists passed to each popup are used as given; every popup shares the
     * same item layout.
     */
    private void setupPopups() {
        colorPopup = new ShareSearchPopupWindow(mActivity, 2, SearchClassifyUtil.colorText);
        colorPopup.setItemLayoutId(R.layout.item_share_search_pop_tag2);
        tagPopup = new ShareSearchPopupWindow(mActivity, 4, SearchClassifyUtil.shapeTags);
        tagPopup.setItemLayoutId(R.layout.item_share_search_pop_tag2);
        shapePopup = new ShareSearchPopupWindow(mActivity, 1, SearchClassifyUtil.shapeText);
        shapePopup.setItemLayoutId(R.layout.item_share_search_pop_tag2);

        // Writes the picked name, through XTextUtil.isEmpty with an empty default, into its label,
        // clears all selection highlights, then refreshes the current tab with all three labels.
        shapePopup.setOnSelectTagListener(name -> {
            ctSelectShape.setText(XTextUtil.isEmpty(name, ""));
            ctSelectShape.setSelected(false);
            ctSelectColor.setSelected(false);
            ctSelecttag.setSelected(false);
            if (tabInfos.size() > vpData.getCurrentItem())
                getPresenter().refreshFragmentWithKeyword(tabInfos.get(vpData.getCurrentItem()).fragment, ctSelectShape.getText().toString(), ctSelectColor.getText().toString(), ctSelecttag.getText().toString());
        });

        colorPopup.setOnSelectTagListener(name -> {
            ctSelectColor.setText(XTextUtil.isEmpty(name, ""));
            ctSelectShape.setSelected(false);
            ctSelectColor.setSelected(false);
            ctSelecttag.setSelected(false);
            if (tabInfos.size() > vpData.getCurrentItem())
                getPresenter().refreshFragmentWithKeyword(tabInfos.get(vpData.getCurrentItem()).fragment, ctSelectShape.getText().toString(), ctSelectColor.getText().toString(), ctSelecttag.getText().toString());
        });

        tagPopup.setOnSelectTagListener(name -> {
            ctSelecttag.setText(XTextUtil.isEmpty(name, ""));
            ctSelectShape.setSelected(false);
            ctSelectColor.setSelected(false);
            ctSelecttag.setSelected(false);
            if (tabInfos.size() > vpData.getCurrentItem())
                getPresenter().refreshFragmentWithKeyword(tabInfos.get(vpData.getCurrentItem()).fragment, ctSelectShape.getText().toString(), ctSelectColor.getText().toString(), ctSelecttag.getText().toString());
        });

        // Dismissing a popup without a pick clears the button highlights; labels and data stay
        // unchanged.
        shapePopup.setOnDismissListener(() -> {
            ctSelectShape.setSelected(false);
            ctSelectColor.setSelected(false);
            ctSelecttag.setSelected(false);
        });
        colorPopup.setOnDismissListener(() -> {
            ctSelectShape.setSelected(false);
            ctSelectColor.setSelected(false);
            ctSelecttag.setSelected(false);
        });
        // This listener clears the shape and tag highlights only.
        tagPopup.setOnDismissListener(() -> {
            ctSelectShape.setSelected(false);
            ctSelecttag.setSelected(false);
        });

        // Category taps are only logged here, with the tapped name as the action parameter.
        categoryPopup.setOnTagClick(name -> {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                    .pageParam(getCurrentTabName())
                    .action("点击分类内容")
                    .actionParam("name", name)
                    .isOutpoint("1")
                    .build());
        });
    }

    @OnClick({
            R.id.tv_search,
            R.id.iv_classify,
            R.id.ct_select_shape,
            R.id.ct_select_tag,
            R.id.ct_select_color,
            R.id.iv_top,
            R.id.ivCreateOpus,
    })
    void click(View view) {
        // One handler for every clickable header control, chosen by view id.
        switch (view.getId()) {
            case R.id.tv_search:
                try {
                    // Opens search through an implicit intent action with the opus search type; if
                    // nothing handles it, the exception is printed and the click is still logged.
                    Intent intent = new Intent("MJLSearchActivity");
                    intent.putExtra("searchType", SearchType.Opus);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击搜索栏").isOutpoint("1")
                        .pageParam(getCurrentTabName()).build());
                break;

            case R.id.iv_classify:
                // The category popup drops down anchored to the classify icon.
                if (categoryPopup != null) categoryPopup.show(ivClassify);
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .action("点击分类icon")
                        .pageParam(getCurrentTabName())
                        .build());
                break;

            case R.id.ct_select_shape:
                // Each filter button collapses the header, highlights only itself and drops its
                // popup below the filter row, marking the label's current text as selected.
                slLayout.setExpanded(false);
                ctSelectShape.setSelected(true);
                ctSelectColor.setSelected(false);
                ctSelecttag.setSelected(false);
                shapePopup.showAsDropDown(llSelectMain);
                shapePopup.setSelectTag(ctSelectShape.getText().toString());
                break;
            case R.id.ct_select_tag:
                slLayout.setExpanded(false);
                ctSelecttag.setSelected(true);
                ctSelectColor.setSelected(false);
                ctSelectShape.setSelected(false);
                tagPopup.setSelectTag(ctSelecttag.getText().toString());
                tagPopup.showAsDropDown(llSelectMain);
                break;
            case R.id.ct_select_color:
                slLayout.setExpanded(false);
                ctSelectShape.setSelected(false);
                ctSelectColor.setSelected(true);
                ctSelecttag.setSelected(false);
                colorPopup.showAsDropDown(llSelectMain);
                colorPopup.setSelectTag(ctSelectColor.getText().toString());
                break;
            case R.id.iv_top:
                // Returns without collapsing anything when the pager index has no tab, for example
                // before tabs load.
                if (vpData.getCurrentItem() >= tabInfos.size()) return;
                slLayout.setExpanded(true);
                getPresenter().scrollToTop(tabInfos.get(vpData.getCurrentItem()).fragment);
                // The button hides at once after scrolling; changeVisible shows it again when a
                // tab reports it should.
                ivTop.setVisibility(View.GONE);
                break;
            case R.id.ivCreateOpus:
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击底部悬浮发图按钮").isOutpoint("1").build());
                // The create dialog opens only through the login check callback, so a logged-out
                // tap shows nothing here.
                UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, () -> createOpusDialog.show());

                break;
        }
    }

    /**
     * Tab fragments call this to show or hide the back-to-top button.
     */
    @Override
    public void changeVisible(boolean show) {
        ivTop.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Relabels the existing tab strip in place without rebuilding the pager or its fragments.
     */
    private void updateTabTitles() {
        String[] titles = new String[tabInfos.size()];
        for (int i = 0; i < tabInfos.size(); i++) {
            String name = tabInfos.get(i).getName();
            name = XTextUtil.replaceRecommend(name);
            titles[i] = name;
        }
        tpiIndicator.setTitles(titles);
    }

    /**
     * Puts each label back to its default resource string and syncs its popup's selection,
     * touching only labels that differ from their default.
     */
    private void resetSortLabels() {
        String shapeString = ctSelectShape.getText().toString();
        String colorString = ctSelectColor.getText().toString();
        String tagString = ctSelecttag.getText().toString();
        if (!shapeString.equals(XResourcesUtil.getString(R.string.findshare_sort_shape))) {
            ctSelectShape.setText(XResourcesUtil.getString(R.string.findshare_sort_shape));
            shapePopup.setSelectTag(XResourcesUtil.getString(R.string.findshare_sort_shape));
        }
        if (!colorString.equals(XResourcesUtil.getString(R.string.findshare_sort_color))) {
            ctSelectColor.setText(XResourcesUtil.getString(R.string.findshare_sort_color));
            colorPopup.setSelectTag(XResourcesUtil.getString(R.string.findshare_sort_color));
        }
        if (!tagString.equals(XResourcesUtil.getString(R.string.findshare_sort_tag))) {
            ctSelecttag.setText(XResourcesUtil.getString(R.string.findshare_sort_tag));
            tagPopup.setSelectTag(XResourcesUtil.getString(R.string.findshare_sort_tag));
        }
    }


    /**
     * Falls back to a fixed name when the pager index has no tab; with no tabs loaded, index 0 is
     * not below size 0, so the fallback is returned.
     */
    private String getCurrentTabName() {
        if (vpData.getCurrentItem() < tabInfos.size()) {
            return tabInfos.get(vpData.getCurrentItem()).getName();
        }
        return "小编推荐";
    }

    /**
     * Out-of-range positions are ignored, which covers pull-to-refresh before tabs exist.
     */
    private void refreshTabFragment(int position) {
        if (position >= tabInfos.size()) return;

        getPresenter().refreshFragment(tabInfos.get(position).fragment);
    }

    /**
     * Fetches the navigation list and builds one tab per supported entry; errors are ignored,
     * leaving tabInfos empty so onResume or topClick will try again.
     */
    private void onRefresh() {
        StaticDataSource.Factory.get()
                .getHomeTopNav()
                .subscribe(new Observer<List<HomeTopNav>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<HomeTopNav> homeTopNavs) {
                        // An earlier request may already have built the tabs.
                        if (!tabInfos.isEmpty()) return;
                        // tabInfos is known to be empty here, so clearing topNavs keeps the two
                        // lists aligned from position 0.
                        topNavs.clear();
                        // TabInfo keeps the entry's index in the server list, not the pager
                        // position: for types [special, other, opus_list] the tabs get indexes 0
                        // and 2 at pager positions 0 and 1.
                        for (int index = 0; index < homeTopNavs.size(); index++) {
                            HomeTopNav homeTopNav = homeTopNavs.get(index);
                            if (TextUtils.equals(homeTopNav.getType(), TYPE_HOME_OPUSES)) {
                                tabInfos.add(new TabInfo(index, homeTopNav.getTitle(), OpusRecommendFragment.newInstance()));
                                topNavs.add(homeTopNav);
                            }
                            if (TextUtils.equals(homeTopNav.getType(), TYPE_OPUS_LIST)) {
                                // The sort key defaults to empty when the entry carries no data or
                                // params.
                                String sortType = "";
                                if (homeTopNav.getData() != null
                                        && homeTopNav.getData().getParams() != null) {
                                    sortType = homeTopNav.getData().getParams().getSortby();
                                }
                                tabInfos.add(new TabInfo(index, homeTopNav.getTitle(), OpusSortFragment.newInstance(sortType)));
                                topNavs.add(homeTopNav);
                            }
                            if (TextUtils.equals(homeTopNav.getType(), TYPE_SPECIAL)) {
                                tabInfos.add(new TabInfo(index, homeTopNav.getTitle(), HotOpusSpecialFragment.newInstance()));
                                topNavs.add(homeTopNav);
                            }
                            if (TextUtils.equals(homeTopNav.getType(), TYPE_OPUS_SEARCH)) {
                                // Keyword and sort both default to empty unless data and params
                                // are present.
                                String keyword = "";
                                String sort = "";
                                if (homeTopNav.getData() != null && homeTopNav.getData().getParams() != null) {
                                    keyword = homeTopNav.getData().getParams().getKeyword();
                                    sort = homeTopNav.getData().getParams().getSortby();
                                }
                                tabInfos.add(new TabInfo(index, homeTopNav.getTitle(), OpusSearchFragment.newInstant(keyword, sort)));
                                topNavs.add(homeTopNav);
                            }
                        }
                        // The pager is built only once all entries are mapped, so adapter, titles
                        // and the position-based lists are set up from one complete list.
                        setupViewPager();
                    }
                });
    }
}
