/*
 * Home tab fragment showing a two-column grid of mixed home items from HomePresenter, with
 * pull-to-refresh, search and voice-search entries, a new-user gift icon and a pop-up banner ad.
 * The presenter owns the item list and the position index lists. The adapter is built from the
 * presenter's data, and the item decoration reads the presenter again to choose spacing and
 * background strips. initView sets up the views and then asks the presenter for the pop-up ad and
 * all data; presenter callbacks refresh the adapter and end the refresh state. Tab visibility,
 * hidden state and resume/pause all pause or resume the adapter's banner. Shared preferences
 * record whether the gift icon was closed, whether the first gift tip was shown and which pop-up
 * banner was last shown.
 */
package com.cytevan.fragments.index;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.activity.R;
import com.cytevan.activity.search.MainSearchActivity;
import com.cytevan.activity.search.SpeechSearchActivity;
import com.cytevan.core.business_center.MJLOVE;
import com.cytevan.core.business_center.dialog.NewUserTipDialog;
import com.cytevan.core.business_center.fragment.MainMVPFragmentCompat;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.image.glide.MJBRequestListener;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.model.CombineHomeModel;
import com.cytevan.presenter.HomePresenter;
import com.cytevan.presenter.HomeProtocol;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.views.adapters.HomeFragmentAdapter;
import com.cytevan.views.dialogs.HomeBannerDialog;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeFragment extends MainMVPFragmentCompat<HomePresenter> implements HomeProtocol.View {
    public static final String TAG = "HomeFragment";
    @BindView(R.id.rl_root) RelativeLayout rlRootView;
    @BindView(R.id.tv_index_search) TextView tvIndexSearch;
    @BindView(R.id.rvList) RecyclerView rvList;
    /**
     * Created in setupViews; the view callbacks and onDestroy use it directly, so they assume
     * initView has already run.
     */
    private HomeFragmentAdapter adapter;
    @BindView(R.id.iv_new_usr_gift) ImageView ivNewUserGift;
    @BindView(R.id.iv_new_usr_gift_close) ImageView ivNewUserGiftClose;
    @BindView(R.id.v_index_sound)
    View vIndexSound;
    @BindView(R.id.refreshLayout)
    BaseRefreshLayout refreshLayout;
    /**
     * Lets the first showLoading call pass without the refresh animation; only later calls trigger
     * it.
     */
    private boolean loadingShown = false;
    public static final String PAGE_NAME = "首页";
    /**
     * Once stored as true, showNewUserGift hides both gift views on every later call.
     */
    private static final String newUserGiftCloseKey = "NEW_USER_GIFT_CLOSE";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public String getPageParam() {
        return null;
    }

    @Override
    public void startSaasFlipAnim(boolean shouldStart){
        adapter.setStartSaasFlipAnim(shouldStart);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.onResume();
        } else {
            this.onPause();
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the direct calls from setUserVisibleHint, so the gift
        // icon margin follows the current login status.
        super.onResume();
        getPresenter().loadUserExtraAttribute();
        // The adapter is null before initView, and isVisible is false while the fragment is
        // hidden, so a hidden fragment's banner stays paused.
        if (adapter != null && isVisible()) {
            adapter.resumeBanner();
        }
        updateNewUserGiftMargin();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.pauseBanner();
        }
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View rootView) {
        // Views are set up before the presenter requests because the callbacks use the adapter and
        // refreshLayout; pull-to-refresh passes 0 instead of 3000.
        setupViews();
        getPresenter().getHomePopAd();
        getPresenter().loadAllData(3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.destroyBanner();
    }

    @Override
    public void updateOnlineParameter(OnlineParametersModel onlineParametersModel) {
        String orignString = tvIndexSearch.getText().toString();
        String newString = onlineParametersModel.getHome_search_text();
        // Leaves the text alone when nothing changed.
        if (orignString.equals(newString)) return;
        tvIndexSearch.setText(newString);
    }

    @Override
    protected HomePresenter initPresenter() {
        return new HomePresenter(this);
    }

    private void setupViews() {
        // Enlarges the tap area of the small voice icon by 40dp.
        XViewUtil.expandViewTouchDelegate(vIndexSound, XDensityUtil.dp2px(40));
        refreshLayout.setEnableMode(true, false);
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {
            @Override
            public void onRefresh(@NotNull BaseRefreshLayout halo) {
                super.onRefresh(halo);
                getPresenter().loadAllData(0);
                getPresenter().loadUserExtraAttribute();
            }
        });
        // The decoration compares positions with the size of the presenter's data, so adapter
        // positions and that list must describe the same items.
        adapter = new HomeFragmentAdapter(getContext(), getPresenter().getPresenterData());
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, HomeItemDecoration.spanCount);
        rvList.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: an item of type 0 spans 1 of the 2 columns, so two entries sit side by
                // side, while a type 87 item spans 2 and fills its row.
                CombineHomeModel operate = adapter.getItem(position);
                int type = operate.getType();
                // 入口模块(0)和小 banner(89)各占一列，其余占满一行
                if (type == 0 || type == 89) {
                    return 1;
                } else {
                    return HomeItemDecoration.spanCount;
                }
            }
        });
        rvList.addItemDecoration(new HomeItemDecoration());
        rvList.setAdapter(adapter);
    }

    @Override
    public void topClick() {
    }

    @Override
    public void onLoadAllDataSuccess() {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefreshState();
    }

    @Override
    public void onLoadAllDataFailure(String message) {
        // Failure also refreshes the list and ends the refresh state, so the spinner does not stay
        // on screen.
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefreshState();
    }

    @Override
    public void onLoadHotTopThreeOpusSuccess(List<ShareModel> list) {
        adapter.initTopThreeHotOpus(list);
    }

    @Override
    public void onLoadHotTopThreeOpusFailure(String s) {

    }

    @Override
    public void onLoadingTodayCollectCountsSuccess(int collectCounts) {
        adapter.initOpusCollectCounts(collectCounts);
    }

    @Override
    public void onLoadingTodayCollectCountsFailure(String s) {

    }

    @Override
    public void showLoading(String string) {
        if (loadingShown) {
            // On the first load only the flag is set; after that each load shows the pull-down
            // refresh indicator.
            refreshLayout.postRefresh();
        }
        loadingShown = true;
    }

    /**
     * Sets per-view-type offsets around grid items and paints light background strips into some of
     * those gaps; the offsets and the strips must agree on sizes.
     */
    private class HomeItemDecoration extends RecyclerView.ItemDecoration {
        private static final int spanCount = 2;
        private static final int columnCount = 2;

        /**
         * Resolved to pixels once, when the decoration is built.
         */
        private int smallGap = XResourcesUtil.getDimensionPixelSize(R.dimen.dp4_5);
        private int mediumGap = XResourcesUtil.getDimensionPixelSize(R.dimen.dp9_5);
        private int bottomGap = XResourcesUtil.getDimensionPixelSize(com.cytevan.weex.R.dimen.dp10);
        private int largeGap = XResourcesUtil.getDimensionPixelSize(R.dimen.dp14);
        private Paint dividerPaint;

        HomeItemDecoration() {
            dividerPaint = new Paint();
            dividerPaint.setColor(XResourcesUtil.getColor(R.color.bg_f5f5f5));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);


            int pos = parent.getChildAdapterPosition(view);// 页面position

            // The last item gets only the bottom gap and returns before the type switch, so it
            // gets no type-based offsets.
            if (pos == getPresenter().getPresenterData().size() - 1) {
                outRect.bottom = bottomGap;
                return;
            }

            int itemViewType = adapter.getItemViewType(pos);

            switch (itemViewType) {

                case 0:
                    // 首页入口模块
                    if (pos % 2 == 0) {// 左边
                        outRect.right = mediumGap;
                    } else {
                        outRect.left = mediumGap;
                    }
                    if (getPresenter().getLastTwoNavigatorIndex().contains(pos)) {
                        outRect.bottom = smallGap;
                    }
                    break;

                case 85:
                    outRect.top = smallGap;
                    outRect.left = mediumGap;
                    outRect.right = mediumGap;
                    break;

                case 87:
                    outRect.top = mediumGap;
                    outRect.left = largeGap;
                    outRect.right = largeGap;
                    break;

                case 88:
                    outRect.left = mediumGap;
                    outRect.right = mediumGap;
                    break;

                case 89:
                    // 小 banner
                    try {
                        // The column comes from the index within the small-banner list, not the
                        // adapter position. With small banners at [5, 6, 7, 8], pos 7 has index 2
                        // and takes the left gap. A missing position gives -1, and -1 % 2 is -1 in
                        // Java, so it gets the right gap.
                        if (getPresenter().getSmallBannerIndex().indexOf(pos) % 2 == 0) {
                            outRect.left = mediumGap;
                        } else {
                            outRect.right = mediumGap;
                        }
                        if (getPresenter().getFirstTwoSmallBannerIndex().contains(pos)) {
                            if (!getPresenter().hasBigBanner()) {
                                // 没有大 banner 时上方留大间距
                                outRect.top = largeGap;
                            } else {
                                outRect.top = smallGap;
                            }
                        }
                        if (getPresenter().getLastTwoSmallBannerIndex().contains(pos)) {
                            outRect.bottom = smallGap;
                        }
                    } catch (Exception e) {
                        XLogUtil.log().e("getPresenter().getSmallBannerIndex().get(pos) ： pos : " + pos + " ");
                    }

                    break;

                case 90:
                    outRect.top = mediumGap;
                    break;

            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // ItemDecoration.onDraw paints beneath the item views, so these rectangles show only
            // in the offset areas set by getItemOffsets.
            super.onDraw(c, parent, state);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition == getPresenter().getPresenterData().size() - 1) {
                    // 最后一项连同底部间距一起填充背景色
                    c.drawRect(parent.getLeft(), view.getTop(), parent.getRight(), view.getBottom() + bottomGap, dividerPaint);
                    continue;
                }
                int itemViewType = adapter.getItemViewType(childAdapterPosition);
                switch (itemViewType) {
                    case 88:
                        c.drawRect(parent.getLeft(), view.getTop(), parent.getRight(), view.getTop(), dividerPaint);
                        break;

                    case 87:
                        // Covers the mediumGap top offset given to type 87, across the full parent
                        // width.
                        c.drawRect(parent.getLeft(), view.getTop() - mediumGap, parent.getRight(), view.getTop(), dividerPaint);
                        break;

                    case 90:
                        // Covers the mediumGap top offset of type 90, limited to the child's own
                        // width.
                        c.drawRect(view.getLeft(), view.getTop() - mediumGap, view.getRight(), view.getTop(), dividerPaint);
                        break;

                    case 89:
                        if (!getPresenter().hasBigBanner() && getPresenter().getFirstTwoSmallBannerIndex().contains(childAdapterPosition)) {
                            // Fills the largeGap top offset of the first small banners, except its
                            // lowest smallGap slice, and only when there is no big banner,
                            // matching the largeGap branch in getItemOffsets.
                            c.drawRect(parent.getLeft(), view.getTop() - largeGap, parent.getRight(), view.getTop() - smallGap, dividerPaint);
                        }
                        break;
                }
            }
        }
    }

    @OnClick({R.id.tv_index_search, R.id.v_index_sound, R.id.iv_new_usr_gift, R.id.iv_new_usr_gift_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_index_search:
                EventStatisticsUtil.onEvent("clickSearchbarOnTab", "tabName", getPageName());
                EventStatisticsUtil.onUMEvent("clickSearchOnRecommendPage");
                MainSearchActivity.goActivity(mActivity);
                break;

            case R.id.v_index_sound:
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(getPageName())
                        .action("点击语音搜索icon")
                        .isOutpoint("1")
                        .build());
                EventStatisticsUtil.onUMEvent("clickSpeechButtonOnRecommendPage");
                SpeechSearchActivity.goActivity(mActivity);
                break;
            case R.id.iv_new_usr_gift:
                // The close icon shows only when showNewUserGift got hasUser true; then the icon
                // opens the gift page directly. Otherwise it shows the tip dialog, if one was
                // created.
                if (ivNewUserGiftClose.isShown()) {
                    NewUserTipDialog.goGiftWebActivity(getActivity());
                } else if (newUserTipDialog != null) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(getPageName())
                            .action("新人礼包icon点击")
                            .build());
                    newUserTipDialog.showDialog();
                }
                break;
            case R.id.iv_new_usr_gift_close:
                NewUserTipDialog.goGiftWebActivity(getActivity());
                // Besides opening the gift page, storing this flag makes later showNewUserGift
                // calls keep both gift views hidden.
                XSharePreferencesUtil.put(newUserGiftCloseKey, true);
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(getPageName())
                        .action("新人礼包叉叉点击")
                        .isOutpoint("0")
                        .build());
                break;
        }
    }

    @Override
    public void hideNewUserGift() {
        ivNewUserGift.setVisibility(View.GONE);
        ivNewUserGiftClose.setVisibility(View.GONE);
    }

    @Override
    public void showNewUserGift(boolean hasUser) {

        // The closed flag takes precedence over hasUser and the tip.
        if (XSharePreferencesUtil.getBoolean(newUserGiftCloseKey, false)) {
            ivNewUserGiftClose.setVisibility(View.GONE);
            ivNewUserGift.setVisibility(View.GONE);
            return;
        }
        if (hasUser) {
            ivNewUserGiftClose.setVisibility(View.VISIBLE);
        } else {
            ivNewUserGiftClose.setVisibility(View.GONE);
        }

        ivNewUserGift.setVisibility(View.VISIBLE);
        // Created once and reused, including by clicks on the gift icon.
        if (newUserTipDialog == null) {
            newUserTipDialog = new NewUserTipDialog(getActivity());
        }

        // The default of true shows the tip on the first call; the flag is cleared before showing,
        // so later calls skip it.
        if (XSharePreferencesUtil.getBoolean(MJLOVE.MyPreferencesKey.NEW_USER_TIP, true)) {
            XSharePreferencesUtil.putBoolean(MJLOVE.MyPreferencesKey.NEW_USER_TIP, false);
            newUserTipDialog.showDialog();
        }
    }

    /**
     * Null until showNewUserGift shows the icon, which is why onClick checks it.
     */
    private NewUserTipDialog newUserTipDialog;


    /**
     * Bottom margin is 10dp when logged in and 54dp otherwise; requestLayout applies the changed
     * params.
     */
    private void updateNewUserGiftMargin() {
        if (UserDataUtil.getInstance().getLoginStatus()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivNewUserGift.getLayoutParams();
            layoutParams.bottomMargin = XDensityUtil.dp2px(10);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivNewUserGift.getLayoutParams();
            layoutParams.bottomMargin = XDensityUtil.dp2px(54);
        }
        ivNewUserGift.requestLayout();
    }

    @Override
    public void dismissLoading() {
        refreshLayout.finishRefreshState();
    }

    /**
     * Preference key holding the id of the last pop-up banner shown; a banner with that id is not
     * shown again.
     */
    private static final String bannerIdKey = "BANNER_ID";

    @Override
    public void onGettingHomePopAd(AdvertisingModel advertising) {
        // Returns early when there is no ad, the banner list is empty, or the fragment has no
        // context.
        if (advertising == null || advertising.getBanners().size() == 0 || getContext() == null) return;
        final BannerModel banner = advertising.getBanners().get(0);

        String tempBannerId = XSharePreferencesUtil.getString(bannerIdKey, "");
        boolean equals = tempBannerId.equals(banner.getBanner_id());
        boolean noName = XTextUtil.isEmpty(banner.getBanner_id());

        if (equals || noName) return;

      XImageLoader.get().download(getContext(), banner.getImage(), null, new MJBRequestListener() {

            @Override
            public void onResourceReady(Object resource) {
                onBannerImageReady((File) resource);
            }

            public void onBannerImageReady(File resource) {
                // 图片此前已下载过才展示弹窗
                if (isVisible() && XSharePreferencesUtil.getBoolean(banner.getBanner_id(), false)) {
                    XSharePreferencesUtil.putString(bannerIdKey, banner.getBanner_id());

                    XSharePreferencesUtil.putBoolean("PreferencesKey_HomeIndexShowedAd", true);

                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(getPageName())
                            .action("曝光banner广告")
                            .actionParam("location", "弹窗广告")
                            .actionParam("活动ID", banner.getBanner_id())
                            .build());
                    HomeBannerDialog homeBannerDialog = new HomeBannerDialog(mActivity, banner);
                    homeBannerDialog.setAdImageUrl(banner.getImage());
                    homeBannerDialog.show();
                }
                // The banner id itself is the preference key for this per-banner flag, set whether
                // or not the dialog was shown.
                XSharePreferencesUtil.putBoolean(banner.getBanner_id(), true);
            }

            @Override
            public boolean onLoadFailed(@Nullable Exception e) {
                // A failed download shows nothing and changes no preferences.
                return false;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (adapter != null) {
                adapter.pauseBanner();
            }
        } else {
            if (adapter != null) {
                adapter.resumeBanner();
            }
        }
    }
}
