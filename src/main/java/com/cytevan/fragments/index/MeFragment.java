/*
 * Builds the signed-in or signed-out "me" tab screen and sends taps to the right screens and
 * tracking events. initView wires the scroll-driven toolbar fade, the status-bar margin and the
 * guide box. initData then loads navigators, login state, the cached latest-news preview and the
 * header ad group, and sets up pull-to-refresh. refreshLoginState is the central renderer:
 * initData, onResume, onHiddenChanged and the user-update callback after pull-to-refresh all call
 * it, and it switches between two lazily inflated header views and creates the badges on first
 * use. EventBus registration happens in onCreate and initView and ends in onDestroyView, and login
 * changes delivered through onEvent reload the goods entry and ad groups.
 */
package com.cytevan.fragments.index;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.activity.MainFragmentTabActivity;
import com.cytevan.activity.R;
import com.cytevan.activity.user.MyMessageActivity;
import com.cytevan.activity.user.MySettingActivity;
import com.cytevan.community.activitys.MJLInfoActivity;
import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.activity.WebActivity;
import com.cytevan.core.business_center.activity.user.MyLoginListDetailActivity;
import com.cytevan.core.business_center.activity.user.OtherFollowerActivity;
import com.cytevan.core.business_center.activity.user.ReviewHomeworkListActivity;
import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.content.enums.UserListType;
import com.cytevan.core.business_center.dialog.SystemPushDialog;
import com.cytevan.core.business_center.domain.bean.GuideBoxBean;
import com.cytevan.core.business_center.domain.interactor.GuideBoxUseCase;
import com.cytevan.core.business_center.event_bus.LoginStatusChangeEvent;
import com.cytevan.core.business_center.factorys.AdSenseFactory;
import com.cytevan.core.business_center.factorys.MessageFactory;
import com.cytevan.core.business_center.fragment.MainFragmentCompat;
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate;
import com.cytevan.core.business_center.fragment.delegate.TabFragmentDelegate;
import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.models.AdSenseGroupModel;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.MessageCountModel;
import com.cytevan.core.business_center.models.NavigatorGroupModel;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.models.NoticeModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.network.UserMessageApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.ReturnCoinHelper;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.GuideBoxView;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.business_center.widgets.UserMembershipCardLayout;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.header.UnifiedRefreshHeader;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.education.view.activity.MyStudyRecordActivity;
import com.cytevan.mall.activity.MallEntryActivity;
import com.cytevan.mall.activity.OrderListActivity;
import com.cytevan.mall.activity.PopularGoodsActivity;
import com.cytevan.mall.model.MallPopularGoodsEntryModel;
import com.cytevan.mall.model.pojo.MallUserInfoPojo;
import com.cytevan.mall.network.MallAdvertisingApi;
import com.cytevan.mall.view.activity.CollectedGoodsActivity;
import com.cytevan.mall.view.activity.VoucherListActivity;
import com.cytevan.mall.view.widget.MembershipCardLayout;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.utils.UserMessageCountHelper;
import com.cytevan.views.widgets.BadgePointUtil;
import com.cytevan.core.support.widgets.BadgeView;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

@Deprecated
public class MeFragment extends MainFragmentCompat implements View.OnClickListener {
    /**
     * Returned by getPageName and used as the page name in every UserTrackerModel built in this
     * class, except in the navigator click handler, which passes its own literal.
     */
    private static String pageTitle = "我的";
    /**
     * The app version name is appended, so each app version reads and writes a separate preference
     * entry. refreshLoginState only ever writes false to it.
     */
    private static final String userIdentityKey = "USER_IDENTITY" + XAppUtil.getVersionName();
    /**
     * Message counts below this are shown as digits and anything at or above it as "99+"; for
     * example, 99 shows "99" and 150 shows "99+".
     */
    private final static int badgeCountLimit = 100;

    /**
     * Created lazily in refreshLoginState and stays null until the user is first seen logged in,
     * so refreshMessageBadge checks for null before using it.
     */
    private BadgeView messageBadge;
    /**
     * Created lazily by loadLatestNews only when an unread preview is shown; the newspaper click
     * checks for null before hiding it.
     */
    private BadgeView newsBadge;
    /**
     * Order badges are also created on the first logged-in refresh. The logged-out branch
     * null-checks them before hiding, but updateOrderBadge dereferences them directly.
     */
    private BadgeView unpaidOrderBadge, unReceivedOrderBadge, toCommentOrderBadge;
    /**
     * Read from the "A_TEST" argument in initView. When true, the message icon is hidden and
     * refreshMessageBadge forces the badge to GONE whatever the count.
     */
    private boolean isTestMode;

    @BindView(R.id.fl_toolbar)
    FrameLayout flToolbar;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_unpaid_order)
    TextView tvUnpaidOrder;
    @BindView(R.id.tv_not_receive_order)
    TextView tvNotReceiveOrder;
    @BindView(R.id.tv_uncomment_order)
    TextView tvUncommentOrder;
    @BindView(R.id.vGuideBox)
    GuideBoxView vGuideBox;
    @BindView(R.id.tvGuideBoxTip)
    TextView tvGuideBoxTip;
    @BindView(R.id.tv_latest_news)
    TextView tvLatestNews;
    @BindView(R.id.iv_latest_news_image)
    RoundedView ivLatestNewsImage;
    @BindView(R.id.ll_login_info)
    LinearLayout llLoginInfo;
    /**
     * Inflated from ViewStubs the first time each state is shown and kept afterwards. A ViewStub
     * can inflate only once and leaves the hierarchy when it does, so the null checks in
     * refreshLoginState stop a second lookup of the stub.
     */
    View loginView, noLoginView;
    private int originalTopMargin;

    @BindView(com.cytevan.lame.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ivNoLoginLogo)
    ImageView ivNoLoginLogo;
    @BindView(R.id.tv_voucher_count)
    TextView tvVoucherCount;
    @BindView(R.id.tv_goods_collect_count)
    TextView tvGoodsCollectCount;
    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;
    @BindView(R.id.tv_coins_count)
    TextView tvCoinCount;
    @BindView(R.id.ll_navigators)
    LinearLayout llNavigators;
    @BindView(R.id.ll_mjb_newspaper)
    LinearLayout llMjbNewspaper;
    @BindView(R.id.ll_goods_entry)
    ConstraintLayout llGoodsEntry;
    @BindView(R.id.ivGoodsEntry1)
    RoundedView ivGoodsEntry1;
    @BindView(R.id.ivGoodsEntry2)
    RoundedView ivGoodsEntry2;
    @BindView(R.id.ivGoodsEntry3)
    RoundedView ivGoodsEntry3;

    ArrayList<NavigatorModel> navigators = new ArrayList<>();//我的页面导航
    @BindView(R.id.v_line_top_review)
    View vLineTopReview;
    @BindView(R.id.ll_talent)
    LinearLayout llTalent;
    @BindView(R.id.v_line_top_talent)
    View vLineTopTalent;
    @BindView(R.id.tv_review)
    TextView tvReview;
    @BindView(R.id.tv_usercontent_talent_notice)
    TextView tvTalentNotice;
    @BindView(R.id.vMemberCard)
    UserMembershipCardLayout vMemberCard;
    @BindView(R.id.ll_ad_sense)
    LinearLayout llAdSense;
    @BindView(R.id.v_line_bottom_ad_sense)
    View vLineBottomAdSense;
    @BindView(com.cytevan.core.mall.api.R.id.refreshLayout)
    BaseRefreshLayout refreshLayout;

    /**
     * Vip type seen at the last logged-in refresh, or "" after a logged-out one. onResume compares
     * it with the current value to decide whether the user data must be refetched.
     */
    private String vipType = "";
    /**
     * Preference key that stores the tip text the user last dismissed; a tip is shown again only
     * when its text differs from the stored one.
     */
    private String guideBoxKey = "GUIDE_BOX_KEY:userDetail";
    /**
     * Set once in initView and read by the guide-box and tip clicks; null means no guide box, and
     * both clicks then do nothing.
     */
    private GuideBoxBean guideBox = null;

    /**
     * Shows the total unread message count from UserMessageCountHelper on the toolbar badge. It
     * does nothing until the badge exists and resets the badge margins on every call.
     */
    private void refreshMessageBadge() {
        if (messageBadge == null) return;
        int userMessageCount = UserMessageCountHelper.INSTANCE.getAllUserMessageCount();
        messageBadge.setBadgeMargin(0, 7, 8, 0);

        // Zero hides the badge. Otherwise the count is capped for display, e.g. 42 shows "42" and
        // 120 shows "99+".
        if (userMessageCount == 0) {
            messageBadge.setVisibility(View.GONE);
        } else {
            if (userMessageCount < badgeCountLimit) {
                messageBadge.setText(String.valueOf(userMessageCount));
            } else {
                messageBadge.setText("99+");
            }
            messageBadge.setVisibility(View.VISIBLE);
        }

        // Checked last so test mode hides the badge even after the count branch above has made it
        // visible.
        if (this.isTestMode) {
            messageBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the "user_head" ad groups and renders only the first one. Not-found and error
     * responses clear the area; an empty list leaves whatever is currently shown in place. It is
     * called from initData and again on every login change.
     */
    private void loadAdSenseGroups() {
        RxRetrofit.Builder.newBuilder(mActivity)
            .build()
            .load(GeneralApi.getAdsenseGroups("user_head"))
            .compose(RxHelper.<List<AdSenseGroupModel>>applySchedule())
            .subscribe(new RxSubscriber<List<AdSenseGroupModel>>() {
                @Override
                protected void onDataNotFound() {
                    super.onDataNotFound();
                    clearAdSenseGroup();
                }

                @Override
                protected void onError(int code, String msg) {
                    super.onError(code, msg);
                    clearAdSenseGroup();
                }

                @Override
                public void onNext(List<AdSenseGroupModel> adSenseGroupModels) {
                    if (XUtil.isNotEmpty(adSenseGroupModels)) {
                        AdSenseGroupModel adSenseGroupModel = adSenseGroupModels.get(0);
                        addAdSenseGroup(adSenseGroupModel);
                    }
                }
            });
    }

    private void initNavigators() {
        loadNavigators();
    }

    /**
     * Fetches the coin, voucher and collect counts in one request and writes them into the
     * shortcut row. The cart count and the three order badges come from MessageFactory's stored
     * counts, not from this response.
     */
    private void loadMessageCounts() {
        UserMessageApi.getMessageCount(AppContextHelper.getContext(), "coin,voucher,collect", new CallbackResponseHandler<MessageCountModel>(MessageCountModel.class) {
            @Override
            public void onJsonDataSuccess(MessageCountModel messageCountModel) {
                // The callback arrives asynchronously, so a finished or missing activity stops the
                // update before it touches views.
                if (mActivity == null || mActivity.isFinishing()) return;
                tvCoinCount.setText(String.valueOf(messageCountModel.getCoin()));
                tvCartCount.setText(String.valueOf(MessageFactory.getInstance().getCount(MessageType.unreadcart)));
                tvVoucherCount.setText(String.valueOf(messageCountModel.getVoucher()));
                tvGoodsCollectCount.setText(String.valueOf(messageCountModel.getCollect()));

                updateOrderBadge(unpaidOrderBadge, MessageType.unpaidOrder);
                updateOrderBadge(unReceivedOrderBadge, MessageType.unReceivedOrders);
                updateOrderBadge(toCommentOrderBadge, MessageType.toCommentOrders);
            }
        });
    }

    /**
     * The flag is stored under "A_TEST", the same key initView reads, so a fragment built without
     * this factory reads it as false.
     */
    public static MeFragment newInstance(boolean isTestMode) {
        Bundle bundle = new Bundle();
        MeFragment fragment = new MeFragment();
        bundle.putBoolean("A_TEST", isTestMode);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Rebuilds the ad strip from one group. It returns quietly if the activity is gone or the
     * group is null; otherwise it shows the strip and its divider and adds one view per ad model,
     * skipping models for which the factory returns null.
     */
    public void addAdSenseGroup(AdSenseGroupModel adSenseGroupModel) {
        if (mActivity == null || mActivity.isFinishing() || adSenseGroupModel == null) return;
        llAdSense.setVisibility(View.VISIBLE);
        vLineBottomAdSense.setVisibility(View.VISIBLE);
        // Old views are dropped first because this runs again on each login change, and without
        // this the ads would stack up in the strip.
        llAdSense.removeAllViews();
        AdSenseFactory adSenseFactory = new AdSenseFactory.Build(getContext()).addDefaultAdSense(0, 0).create();

        // Each ad click sends two tracking events, a page hit and a named event, both carrying the
        // ad's id, route and title; a null ad bean sends neither.
        adSenseFactory.setOnAdSenseItemListener((view, model, adSenseBean, position) -> {
            if (adSenseBean != null) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle)
                        .action("点击中部广告组")
                        .isOutpoint("1")
                        .actionParam("id", adSenseBean.getId())
                        .actionParam("app_route", adSenseBean.getApp_route())
                        .actionParam("title", adSenseBean.getTitle())
                        .build());
                EventStatisticsUtil.onEvent("clickMidAdOnMyPage",
                                "id", adSenseBean.getId(),
                                "app_route", adSenseBean.getApp_route(),
                                "title", adSenseBean.getTitle());
            }
        });
        for (AdSenseModel adSenseModel : adSenseGroupModel.getAdsenses()) {
            View adSenseView = adSenseFactory.getAdSenseView(adSenseModel);
            if (adSenseView != null) {
                llAdSense.addView(adSenseView);
            }
        }
    }

    /**
     * Hides the strip and its divider and empties the strip, guarded like addAdSenseGroup because
     * it runs from network callbacks.
     */
    public void clearAdSenseGroup() {
        if (mActivity == null || mActivity.isFinishing()) return;
        llAdSense.setVisibility(View.GONE);
        vLineBottomAdSense.setVisibility(View.GONE);
        llAdSense.removeAllViews();
    }

    /**
     * Loads the popular-goods entry. An error hides the entry and a result is passed to
     * updateGoodsEntry. Callers only start it while the entry is GONE, so a visible entry is not
     * reloaded.
     */
    public void getGoodsEntry() {
        RxRetrofit.Builder.newBuilder(mActivity)
                .build()
                .load(MallAdvertisingApi.getPopularGoodsEntry())
                .compose(RxHelper.<MallPopularGoodsEntryModel>applySchedule())
                .subscribe(new RxSubscriber<MallPopularGoodsEntryModel>() {
                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        llGoodsEntry.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(MallPopularGoodsEntryModel mallPopularGoodsEntryModel) {
                        updateGoodsEntry(mallPopularGoodsEntryModel);
                    }
                });
    }

    @Override
    public String getPageName() {
        return pageTitle;
    }

    /**
     * refreshLoginState runs before the ad groups load, and initRefreshLayout comes last. Its
     * refresh callback calls refreshUserInfo, which ends the refresh spinner through
     * refreshLayout.
     */
    @Override
    public void initData() {
        SystemPushDialog.openDialog(mActivity);
        initNavigators();
        refreshLoginState();
        loadLatestNews();
        loadAdSenseGroups();
        initRefreshLayout();
    }

    @Override
    protected FragmentLifecycleDelegate initLifecycleDelegate() {
        return new TabFragmentDelegate(this, true, true);
    }

    @Override
    public void initView(View view) {
        // Registered again for each new view, since onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Raises the toolbar above the scroll view that it overlaps, so the faded-in background
        // and title are drawn on top of the content.
        flToolbar.bringToFront();
        // Missing arguments count as false, the same default the key lookup uses.
        isTestMode = getArguments() != null && getArguments().getBoolean("A_TEST", false);
        if (this.isTestMode) {
            ivMessage.setVisibility(View.GONE);
        }

        NestedScrollView svUserMe = mView.findViewById(R.id.sv_user_main);
        // Scroll listener that does two things: it detects the bottom of the content, and it
        // drives the toolbar fade from the vertical offset.
        svUserMe.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            //已经至底
            if (v.getHeight() + v.getScrollY() == v.getChildAt(0).getHeight()) {
                if (!navigators.isEmpty()) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).action("自定义圆按钮曝光").build());
                }
                XLogUtil.log().d("test_scroll_bottom");
            }

            // The fade is linear over one toolbar height. With a 200 px toolbar, scrollY 50 gives
            // 50/200*255 = 63.75, which is truncated to 63; scrollY 200 or more gives full
            // opacity, and 0 gives alpha 0, which also blanks the title.
            if (scrollY >= flToolbar.getMeasuredHeight()) {
                updateToolbarAlpha(255);
            } else {
                updateToolbarAlpha((int) (scrollY * 1.0f / flToolbar.getMeasuredHeight() * 255));
            }
        });

        // On API 23 and later the login header's top margin is increased by the status bar height,
        // which moves it below the status bar. The params object is changed in place.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llLoginInfo.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            params.topMargin += XScreenUtil.getStatusHeight(getActivity());
        }
        originalTopMargin = params.topMargin;

        // The guide box shows whenever the use case returns one. Its tip shows only when the tip
        // text is non-empty and differs from the stored dismissed text: stored "A" with tip "B"
        // shows it, while stored "B" with tip "B" hides it.
        guideBox = GuideBoxUseCase.Factory.get().getGuideBox("userDetail");
        if (guideBox != null) {
            vGuideBox.setData(guideBox);
            vGuideBox.setVisibility(View.VISIBLE);
            if (XTextUtil.isNotEmpty(guideBox.getTips()) && !XSharePreferencesUtil.get(guideBoxKey, "").equals(guideBox.getTips())) {
                tvGuideBoxTip.setVisibility(View.VISIBLE);
                tvGuideBoxTip.setText(guideBox.getTips());
                tvGuideBoxTip.bringToFront();
            } else {
                tvGuideBoxTip.setVisibility(View.GONE);
            }
        } else {
            vGuideBox.setVisibility(View.GONE);
            tvGuideBoxTip.setVisibility(View.GONE);
        }
    }

    @OnClick({2131297632, 2131297732, 2131298123, 2131300490, 2131298114, 2131300284, 2131300484, 2131300138,
            2131300482, 2131299696, 2131299753, 2131299754, 2131300513, 2131300514, 2131299974, 2131299975, 2131299784,
            2131299785, 2131298060, 2131296981, 2131298034, 2131300650, 2131300500, 2131300626, 2131299298, 2131299483})
    @Override
    public void onClick(View v) {
        // Clearing the preview and setting the read flag means loadLatestNews will not show this
        // preview again. The host tab activity is then asked to refresh its own user marker.
        if (v.getId() == R.id.ll_mjb_newspaper) {
            tvLatestNews.setText("");
            ivLatestNewsImage.setVisibility(View.INVISIBLE);
            if (newsBadge != null)
                newsBadge.setVisibility(View.GONE);
            XSharePreferencesUtil.putBoolean("PreferencesKey_Newest_MJLFeed_Is_Read", true);

            EventStatisticsUtil.onUMEvent("clickNailInformationOnMyPage");
            MJLInfoActivity.goActivity(mActivity);
            if (mActivity instanceof MainFragmentTabActivity) {
                ((MainFragmentTabActivity) mActivity).initUserPoint();
            }
            return;
        }
        // Toolbar taps end here with no action, so they never reach the login-gated block below.
        if (v.getId() == R.id.fl_toolbar) {
            return;
        }
        if (v.getId() == R.id.ll_goods_entry) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).action("点击常购清单").isOutpoint("1").build());
            PopularGoodsActivity.goActivity(mActivity, "goods");
        } else if (v.getId() == R.id.vMemberCard) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).action("点击会员引导").build());
            RouteProxy.goActivity(mActivity, "lorroro://auto_vip_introduce");
            return;
        } else if (v.getId() == R.id.tv_user_study) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).action("点击我的学习").build());
            MyStudyRecordActivity.goActivity(mActivity);
            return;
        } else if (v.getId() == R.id.vGuideBox) {
            if (guideBox != null) {
                if (XTextUtil.isNotEmpty(guideBox.getAppRoute())) {
                    RouteProxy.goActivity(mActivity, guideBox.getAppRoute());
                }
                if (XTextUtil.isNotEmpty(guideBox.getTips())) {
                    XSharePreferencesUtil.put(guideBoxKey, guideBox.getTips());
                    tvGuideBoxTip.setVisibility(View.GONE);
                }
            }
            return;
        } else if (v.getId() == R.id.tvGuideBoxTip) {
            if (guideBox != null && XTextUtil.isNotEmpty(guideBox.getTips())) {
                XSharePreferencesUtil.put(guideBoxKey, guideBox.getTips());
                tvGuideBoxTip.setVisibility(View.GONE);
            }
            return;
        } else if (v.getId() == R.id.iv_setting) {
            EventStatisticsUtil.onUMEvent("clickSettingButtonOnMyPage");
            MySettingActivity.goActivity(mActivity, 22);
            return;
        }

        // 需要登录的
        UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, () -> {
            switch (v.getId()) {
                case R.id.iv_message:
                    EventStatisticsUtil.onPageHit(
                            new UserTrackerModel.Builder(pageTitle).action("点击消息")
                                    .isOutpoint("1")
                                    .time(System.currentTimeMillis())
                                    .build()
                    );
                    EventStatisticsUtil.onUMEvent("clickMessageOnMyPage");
                    MyMessageActivity.goActivity(mActivity);
                    break;
                case R.id.tv_cart:
                case R.id.tv_cart_count:
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).action("点击购物车").isOutpoint("1").build());
                    MallEntryActivity.goActivity(mActivity, 3);
                    EventStatisticsUtil.onUMEvent("clickCartButtonOnMyPage");
                    break;
                case R.id.cl_user_info:
                    EventStatisticsUtil.onUMEvent("clickHeadOnMyPage");
                    // The user-details route is built from the current user's uid appended as a
                    // query value.
                    RouteProxy.goActivity((Activity) getContext(), "lorroro://user_details?uid=" + UserDataUtil.getInstance().getUserData().getUid());
                    break;
                case R.id.tv_coins:
                case R.id.tv_coins_count:
                    EventStatisticsUtil.onUMEvent("clickCoinsOnMyPage");
                    // The coin page address comes from the "coin_url" online config parameter,
                    // with the literal as the fallback when it is not set.
                    WebActivity.goActivity(mActivity, null, OnlineConfigUtil.getParams(getActivity(), "coin_url", "http://m.shop.example/#!gold"));
                    break;
                case R.id.tv_voucher:
                case R.id.tv_voucher_count:
                    // A "view_coupon" coin event is posted before the voucher list is opened.
                    ReturnCoinHelper.postPlusCoin("view_coupon", "", mActivity);
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).action("点击优惠券").isOutpoint("1").time(System.currentTimeMillis()).build());
                    VoucherListActivity.goActivity(mActivity);
                    break;
                case R.id.tv_goods_collect:
                case R.id.tv_goods_collect_count:
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).action("点击收藏夹").isOutpoint("1").time(System.currentTimeMillis()).build());
                    EventStatisticsUtil.onUMEvent("clickCollectGoodsOnMyPage");
                    CollectedGoodsActivity.goActivity(mActivity);
                    break;
                case R.id.tv_unpaid_order:
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).action("点击我的订单").isOutpoint("1").actionParam("type", "待付款").build());
                    EventStatisticsUtil.onUMEvent("clickUnpaidButtonOnMy");
                    OrderListActivity.goActivity(mActivity, 145);
                    break;
                case R.id.tv_not_receive_order:
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).action("点击我的订单").isOutpoint("1").actionParam("type", "待收货").build());
                    EventStatisticsUtil.onUMEvent("clickUnreceivedButtonOnMy");
                    OrderListActivity.goActivity(mActivity, 146);
                    break;
                case R.id.tv_uncomment_order:
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).action("点击我的订单").isOutpoint("1").actionParam("type", "待评价").build());
                    EventStatisticsUtil.onUMEvent("clickToCommentButtonOnMy");
                    OrderListActivity.goActivity(mActivity, 147);
                    break;
                case R.id.tv_all_order:
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).action("点击我的订单").isOutpoint("1").actionParam("type", "全部订单").build());
                    OrderListActivity.goActivity(mActivity, 148);
                    break;
                case R.id.ll_user_post:
                    EventStatisticsUtil.onUMEvent("clickMyPost");
                    MyLoginListDetailActivity.goActivity(mActivity, 30, "我发表的", "");
                    break;
                case R.id.tv_user_collect:
                    EventStatisticsUtil.onUMEvent("clickMyCollect");
                    MyLoginListDetailActivity.goActivity(mActivity, 20, "我的收藏", "");
                    break;
                case R.id.ll_talent:
                    EventStatisticsUtil.onUMEvent("clickTalentButtonOnMyPage");
                    WebActivity.goActivity(mActivity, null, "http://m.shop.example/#!talent", false);
                    break;
                case R.id.tv_review:
                    ReviewHomeworkListActivity.goActivity(mActivity);
                    break;
                // The follow id comes from another module's R class, and its count view from this
                // one; both open the same friends list for the current uid.
                case com.cytevan.job.R.id.tv_follow:
                case R.id.tv_follow_count:
                    EventStatisticsUtil.onUMEvent("clickMyFriends");
                    OtherFollowerActivity.goActivity(mActivity, UserDataUtil.getInstance().getUserData().getUid(), UserListType.MyFriends);
                    break;
                case R.id.tv_fans:
                case R.id.tv_fans_count:
                    EventStatisticsUtil.onUMEvent("clickMyFollowers");
                    OtherFollowerActivity.goActivity(mActivity, UserDataUtil.getInstance().getUserData().getUid(), UserListType.MyFollowers);
                    break;
                case R.id.tvSalesQualification:
                    openSalesQualification();
                    break;
            }
        }, false);
    }

    /**
     * 开启分销申请
     */
    private void openSalesQualification() {
        // A status of 2 opens the mini-program route with the given user name filled in; any other
        // status opens the sales-league introduction route.
        int status = UserDataUtil.getInstance().getUserData().getSalesQualificationAuditStatus();
        if (status == 2) {
            String route = String.format("lorroro://open_wx_mini_program?userName=%s", "YOUR_MINI_PROGRAM_ID");
            RouteProxy.goActivity(getActivity(), route);
        } else {
            RouteProxy.goActivity(getActivity(), "lorroro://sales-leagues-introduce");
        }
    }

    /**
     * The isRegistered check is needed because initView also registers. Whichever of the two runs
     * second skips registration, so the instance never registers twice.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering with the view means that while the fragment has no view, login events are not
     * delivered to onEvent, which touches view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each LoginStatusChangeEvent, matched by method name and parameter
     * type. Logging in reloads the goods entry only if it is hidden, and logging out hides it; the
     * ad groups reload in both cases.
     */
    public void onEvent(LoginStatusChangeEvent event) {
        if (event.isLogin) {
            if (llGoodsEntry.getVisibility() == View.GONE) {
                getGoodsEntry();
            }
        } else {
            llGoodsEntry.setVisibility(View.GONE);
        }
        loadAdSenseGroups();
        XLogUtil.log().d("test_login_change_my");
    }

    /**
     * Tabs are switched by hiding and showing fragments, so becoming visible again is the moment
     * to re-render the login state. The refresh runs before super is called.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            refreshLoginState();
        }

        super.onHiddenChanged(hidden);
    }

    /**
     * The vip comparison must run before refreshLoginState, because that call overwrites vipType.
     * For example, stored "" while the user is now logged in as "vip" makes vipChanged true, and
     * refreshUserInfo then refetches the user.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.isVisible()) {
            boolean vipChanged = !vipType.equals(UserDataUtil.getInstance().getVipType()) && UserDataUtil.getInstance().getLoginStatus();
            refreshLoginState();

            if (vipChanged) {
                refreshUserInfo();
            }
        }
    }

    /**
     * Asks MessageFactory to update all counts, then refetches the user. The completion hook ends
     * the pull-to-refresh spinner whether or not the request succeeded, and only a successful
     * response re-renders the login state.
     */
    private void refreshUserInfo() {
        MessageFactory.getInstance().updataCount(MessageType.all);
        UserDataUtil.getInstance().doJsonToUserUpdate(new CallbackResponseHandler<UserModel>(UserModel.class) {
            @Override
            public void onHttpComplete() {
                super.onHttpComplete();
                refreshLayout.finishRefreshState();
            }

            @Override
            public void onJsonDataSuccess(UserModel userModel) {
                refreshLoginState();
            }
        });
    }

    /**
     * Loads the "user_navigation" ad group with response caching on both read and write and
     * renders the first group's ads as navigator buttons. The list is split into single items so
     * that each view is appended as its item is emitted.
     */
    private void loadNavigators() {
        AdSenseFactory adSenseFactory = new AdSenseFactory.Build(getContext()).addDefaultAdSense(0, 0).create();
        adSenseFactory.setOnAdSenseItemListener((view, model, adSenseBean, position) ->
        {
            // Navigator clicks send a page hit and a named event carrying only the ad's title.
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("我的")
                    .action("点击底部导航")
                    .actionParam("name", adSenseBean.getTitle())
                    .isOutpoint("1").build());
            EventStatisticsUtil.onEvent("clickNavigatorOnMyPage",
                    "title", adSenseBean.getTitle());

        });
        RxRetrofit.Builder.newBuilder(getContext()).enableReadCache(true).enableWriteCache(true).build()
                .load(GeneralApi.getAdsenseGroups("user_navigation"))
                .compose(RxHelper.<List<AdSenseGroupModel>>applySchedule())
                .map(adSenseGroupModels -> adSenseGroupModels.get(0).getAdsenses())
                .flatMap(adSenseModels -> {
                    // The container is cleared and shown only for a non-empty list, before any
                    // item of that list is added. An empty list leaves the existing buttons and
                    // visibility as they were.
                    if (adSenseModels.size() != 0) {
                        llNavigators.removeAllViews();
                        llNavigators.setVisibility(View.VISIBLE);
                    }
                    return Observable.from(adSenseModels);
                })
                .subscribe(new RxSubscriber<AdSenseModel>() {
                    @Override
                    public void onNext(AdSenseModel adSenseModel) {
                        View adSenseView = adSenseFactory.getAdSenseView(adSenseModel);
                        if (adSenseView != null) {
                            llNavigators.addView(adSenseView);
                        }
                    }
                });
    }

    /**
     * Renders the header for the current login state. The logged-in branch records vipType, starts
     * the count and goods-entry loads, shows the login view and fills it from the user data. The
     * logged-out branch clears vipType, hides the order badges, zeroes the shortcut counts and
     * shows the no-login view.
     */
    private void refreshLoginState() {
        if (UserDataUtil.getInstance().getLoginStatus()) {
            vipType = UserDataUtil.getInstance().getVipType();
            if (llGoodsEntry.getVisibility() == View.GONE) {
                getGoodsEntry();
            }
            loadMessageCounts();
            if (loginView == null) {
                // First logged-in render only; later calls reuse the inflated view.
                loginView = ((ViewStub) mView.findViewById(R.id.stub_login)).inflate();
            }
            loginView.setVisibility(View.VISIBLE);

            UserAvatarView userHeaderView = loginView.findViewById(R.id.iv_header);
            TextView tvFans = loginView.findViewById(R.id.tv_fans_count);
            TextView tvFriends = loginView.findViewById(R.id.tv_follow_count);
            TextView tvName = loginView.findViewById(R.id.tv_name);
            // Listeners are set again on every refresh; each call replaces the previous listener,
            // so repeated refreshes do not add handlers.
            tvName.setOnClickListener(this);
            loginView.findViewById(R.id.cl_user_info).setOnClickListener(this);
            loginView.findViewById(R.id.tv_fans).setOnClickListener(this);
            loginView.findViewById(com.cytevan.job.R.id.tv_follow).setOnClickListener(this);

            if (noLoginView != null) {
                noLoginView.setVisibility(View.GONE);
            }

            UserModel user = UserDataUtil.getInstance().getUserData();
            // With no user data, the login view stays visible but none of the fields, badges or
            // member card below are updated.
            if (user != null) {
                // The talent row and its top divider are shown or hidden together. Its notice text
                // is only updated when there is a newest notice, so an older title can remain.
                if (user.isShow_talent_entrance()) {
                    llTalent.setVisibility(View.VISIBLE);
                    vLineTopTalent.setVisibility(View.VISIBLE);
                    NoticeModel newestNotice = user.newest_notice;
                    if (newestNotice != null) {
                        tvTalentNotice.setText(newestNotice.getTitle());
                    }
                } else {
                    llTalent.setVisibility(View.GONE);
                    vLineTopTalent.setVisibility(View.GONE);
                }
                tvName.setText(user.getNickname());
                // The review entry and its divider are shown only for teachers.
                if (user.is_teacher()) {
                    vLineTopReview.setVisibility(View.VISIBLE);
                    tvReview.setVisibility(View.VISIBLE);
                } else {
                    vLineTopReview.setVisibility(View.GONE);
                    tvReview.setVisibility(View.GONE);
                }
                tvFans.setText(String.valueOf(user.getFollower_count()));
                tvFriends.setText(String.valueOf(user.getFriend_count()));

                tvFans.setOnClickListener(this);
                tvFriends.setOnClickListener(this);

                userHeaderView.setAvatar(user.getAvatar().getL().getUrl(), user.getHanging_mark(),
                        user.getVerified_type(), UserAvatarView.MaskSize.big);

                // The same 15dp value is used for all three margin arguments of every badge.
                int badgeLeftMargin = XResourcesUtil.getDimensionPixelSize(com.cytevan.weex.R.dimen.dp15);
                if (messageBadge == null) {
                    messageBadge = BadgePointUtil.getPoint(mActivity, ivMessage, badgeLeftMargin, badgeLeftMargin, badgeLeftMargin);
                }
                // Runs after the badge has been created above, so on the first logged-in refresh
                // the count is applied immediately.
                refreshMessageBadge();
                if (unpaidOrderBadge == null) {
                    unpaidOrderBadge = BadgePointUtil.getPoint(mActivity, tvUnpaidOrder, badgeLeftMargin, badgeLeftMargin, badgeLeftMargin);
                }
                if (unReceivedOrderBadge == null) {
                    unReceivedOrderBadge = BadgePointUtil.getPoint(mActivity, tvNotReceiveOrder, badgeLeftMargin, badgeLeftMargin, badgeLeftMargin);
                }
                if (toCommentOrderBadge == null) {
                    toCommentOrderBadge = BadgePointUtil.getPoint(mActivity, tvUncommentOrder, badgeLeftMargin, badgeLeftMargin, badgeLeftMargin);
                }
                // Applies the MessageFactory order counts now. The loadMessageCounts callback
                // applies them again when its response arrives.
                updateOrderBadge(unpaidOrderBadge, MessageType.unpaidOrder);
                updateOrderBadge(unReceivedOrderBadge, MessageType.unReceivedOrders);
                updateOrderBadge(toCommentOrderBadge, MessageType.toCommentOrders);

                // The stored flag is turned off once, the first time a user without an identity
                // description is seen in this app version.
                if (user.identity_description == null && XSharePreferencesUtil.getBoolean(userIdentityKey, true)) {
                    XSharePreferencesUtil.put(userIdentityKey, false);
                }

                //装配会员卡片
                MallUserInfoPojo pojo = new MallUserInfoPojo();
                pojo.setVip(user.getVip());
                vMemberCard.updateData(MembershipCardLayout.toDataBean(pojo));
                ivNoLoginLogo.setVisibility(View.GONE);
            }
        } else {
            vipType = "";
            if (noLoginView == null) {
                noLoginView = ((ViewStub) mView.findViewById(R.id.stub_no_login)).inflate();
            }
            noLoginView.setVisibility(View.VISIBLE);
            // The whole no-login area routes to onClick; the separate login button below gets its
            // own listener, replaced on each refresh.
            noLoginView.findViewById(R.id.ll_no_login).setOnClickListener(this);

            if (loginView != null) {
                loginView.setVisibility(View.GONE);
            }

            if (unpaidOrderBadge != null) {
                unpaidOrderBadge.setVisibility(View.GONE);
            }
            if (toCommentOrderBadge != null) {
                toCommentOrderBadge.setVisibility(View.GONE);
            }
            if (unReceivedOrderBadge != null) {
                unReceivedOrderBadge.setVisibility(View.GONE);
            }
            // Logged-out users see zero for all four shortcut counts instead of stale values from
            // the previous user.
            tvGoodsCollectCount.setText("0");
            tvVoucherCount.setText("0");
            tvCartCount.setText("0");
            tvCoinCount.setText("0");
            // With a badge already created this updates it from the helper's current count; before
            // the first login render it returns immediately.
            refreshMessageBadge();

            vMemberCard.clearData();
            noLoginView.findViewById(R.id.tvLogin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageTitle).action("点击登录/注册按钮").isOutpoint("1").build());
                    LoginActivity.goActivity(getActivity());
                }
            });
            ivNoLoginLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the cached newest-feed preview (first navigator's name and medium image) with a
     * red-dot badge. This happens only when the cached group has an id, a non-empty navigator
     * list, and has not been marked read; otherwise nothing is changed.
     */
    private void loadLatestNews() {
        NavigatorGroupModel group = (NavigatorGroupModel) CacheManager.get(AppContextHelper.getContext()).getAsObject("CacheKey_Newest_MJLFeed");
        boolean isRead = XSharePreferencesUtil.getBoolean("PreferencesKey_Newest_MJLFeed_Is_Read", false);
        if (group != null && !XTextUtil.isEmpty(group.getGroup_id()) && group.getNavigators() != null && !group.getNavigators().isEmpty() && !isRead) {
            ivLatestNewsImage.setVisibility(View.VISIBLE);
            String title = group.getNavigators().get(0).getName();
            String imgUrl = group.getNavigators().get(0).getImage().getM().getUrl();
            // An empty title or image URL leaves that part of the preview as it was, while the
            // image view is still made visible.
            if (XTextUtil.isNotEmpty(title))
                tvLatestNews.setText(title);
            if (XTextUtil.isNotEmpty(imgUrl))
                ivLatestNewsImage.setImageURL(imgUrl);
            if (newsBadge == null) {
                newsBadge = BadgePointUtil.getSmallBadge(mActivity, ivLatestNewsImage);
            }
            newsBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pull-to-refresh calls refreshUserInfo, and that call's completion hook is what ends the
     * refresh state; the header-moving override only defers to the base class.
     */
    private void initRefreshLayout() {

        refreshLayout.setEnableMode(true, false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {

            @Override
            public void onHeaderMoving(@NotNull UnifiedRefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
            }

            @Override
            public void onRefresh(@NotNull BaseRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refreshUserInfo();
            }
        });
    }

    /**
     * Restyles the badge on every call, then shows MessageFactory's count for the given type when
     * it is positive and hides the badge otherwise. Unlike the message badge there is no "99+"
     * cap, so 150 shows "150". The badge must not be null.
     */
    private void updateOrderBadge(BadgeView badge, MessageType type) {
        badge.setBackgroundResource(com.cytevan.job.R.drawable.corners_pink_ring_whitebg_radius15);
        badge.setTextColor(XResourcesUtil.getColor(com.cytevan.weex.R.color.main_color));

        int orderCount = MessageFactory.getInstance().getCount(type);
        if (orderCount > 0) {
            badge.setText(String.valueOf(orderCount));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * alpha runs from 0 (transparent) to 255 (opaque) and is applied both to the white toolbar
     * background and to the dark-grey title text, so they fade together. At 0 the title text is
     * also cleared.
     */
    private void updateToolbarAlpha(int alpha) {
        if (alpha == 0) {
            tvTitle.setText("");
        } else {
            tvTitle.setText("我的");
        }
        flToolbar.setBackgroundColor(Color.argb(alpha, 0xFF, 0xFF, 0xFF));
        tvTitle.setTextColor(Color.argb(alpha, 0x33, 0x33, 0x33));
    }

    /**
     * Shows up to three entry images in order and hides the slots that have no image. One image
     * shows only the first slot, two show the first two, and five show the first three. An empty
     * list hides the whole entry.
     */
    private void updateGoodsEntry(MallPopularGoodsEntryModel model) {
        int size = model.getImages().size();
        if (size == 0) {
            llGoodsEntry.setVisibility(View.GONE);
            return;
        }
        ivGoodsEntry1.setImageURL(model.getImages().get(0).getUrl());
        boolean visible2 = size >= 2;
        ivGoodsEntry2.setVisibility(visible2 ? View.VISIBLE : View.GONE);
        if (visible2) {
            ivGoodsEntry2.setImageURL(model.getImages().get(1).getUrl());
        }
        boolean visible3 = size >= 3;
        ivGoodsEntry3.setVisibility(visible3 ? View.VISIBLE : View.GONE);
        if (visible3) {
            ivGoodsEntry3.setImageURL(model.getImages().get(2).getUrl());
        }
        // The entry is made visible only after the images are set, so it never appears with
        // placeholder slots.
        llGoodsEntry.setVisibility(View.VISIBLE);
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_me;
    }

    /**
     * Tapping the tab's top area again does nothing on this page.
     */
    @Override
    public void topClick() {

    }

    @Override
    public void onTabClick() {

    }

    /**
     * No extra page parameter is reported for this page.
     */
    @Override
    public String getPageParam() {
        return null;
    }
}
