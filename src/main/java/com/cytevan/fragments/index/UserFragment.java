/*
 * Builds the user's "mine" tab: a header that switches between a logged-in and a logged-out
 * layout, shop counters and order badges, a newest-feed entry, a popular-goods strip, a navigator
 * row and a head ad group. initData lays the page out once. initLoginStatus re-renders the
 * login-dependent parts and is called again on resume, when the tab is shown again, and after a
 * pull-to-refresh reload of the user data. Counts come from MessageFactory and
 * UserMessageCountHelper, plus a message-count request whose reply arrives later. EventBus login
 * changes reload the goods strip and the ad group. Most clicks run only after UserDataUtil's login
 * check.
 */
package com.cytevan.fragments.index;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytevan.MJLApplication;
import com.cytevan.activity.MainFragmentTabActivity;
import com.cytevan.activity.R;
import com.cytevan.activity.user.MyMessageActivity;
import com.cytevan.activity.user.MySettingActivity;
import com.cytevan.community.activitys.MJLInfoActivity;
import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.activity.WebActivity;
import com.cytevan.core.business_center.activity.user.MyLoginListDetailActivity;
import com.cytevan.core.business_center.activity.user.OtherFollowerActivity;
import com.cytevan.core.business_center.activity.user.OtherUserActivity;
import com.cytevan.core.business_center.activity.user.ReviewHomeworkListActivity;
import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.content.enums.UserListType;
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
import com.cytevan.core.business_center.utils.adsenses.AdSenseBean;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.business_center.widgets.UserMembershipCardLayout;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.header.UnifiedRefreshHeader;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.core.support.widgets.RoundedView;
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
import rx.functions.Action1;
import rx.functions.Func1;

public class UserFragment extends MainFragmentCompat implements View.OnClickListener {
    /**
     * Threshold for the message badge text: a count of 99 shows "99", and 100 or more shows "99+".
     */
    private static final int MAX_COUNT_INTEGER = 100;
    /**
     * The app version name is part of the key, so the stored identity flag is kept separately per
     * version and a new version reads the default value again.
     */
    private static final String KEY_USER_IDENTITY = "USER_IDENTITY" + XAppUtil.getVersionName();

    @BindView(R.id.ll_goods_entry)
    ConstraintLayout llGoodsEntry;
    @BindView(R.id.ivGoodsEntry1)
    RoundedView ivGoodsEntry1;
    @BindView(R.id.ivGoodsEntry2)
    RoundedView ivGoodsEntry2;
    @BindView(R.id.ivGoodsEntry3)
    RoundedView ivGoodsEntry3;

    @BindView(R.id.ll_ad_sense)
    LinearLayout llAdSense;
    @BindView(R.id.ll_navigators)
    LinearLayout llNavigators;
    @BindView(R.id.v_line_top_review)
    View vLineTopReview;
    @BindView(R.id.ll_review)
    LinearLayout llReview;
    @BindView(R.id.v_line_top_talent)
    View vLineTopTalent;
    @BindView(R.id.ll_talent)
    LinearLayout llTalent;
    @BindView(R.id.v_line_bottom_ad_sense)
    View vLineBottomAdSense;
    @BindView(com.cytevan.core.business_center.R.id.refreshLayout)
    BaseRefreshLayout refreshLayout;
    @BindView(com.cytevan.lame.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_toolbar)
    FrameLayout flToolbar;
    @BindView(R.id.ll_login_info)
    LinearLayout llLoginInfo;
    @BindView(R.id.ll_mjb_newspaper)
    LinearLayout llMjbNewspaper;
    @BindView(R.id.iv_latest_news_image)
    RoundedView ivLatestNewsImage;
    @BindView(R.id.tv_latest_news)
    TextView tvLatestNews;
    @BindView(R.id.tv_coins_count)
    TextView tvCoinCount;
    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;
    @BindView(R.id.tv_voucher_count)
    TextView tvVoucherCount;
    @BindView(R.id.tv_goods_collect_count)
    TextView tvGoodsCollectCount;
    @BindView(R.id.tv_not_receive_order)
    TextView tvNotReceiveOrder;
    @BindView(R.id.tv_uncomment_order)
    TextView tvUncommentOrder;
    @BindView(R.id.tv_unpaid_order)
    TextView tvUnpaidOrder;
    /**
     * Inflated from the stub_login ViewStub on the first logged-in render and kept here, because a
     * ViewStub can be inflated only once; later renders only toggle its visibility.
     */
    View stubLogin;
    @BindView(R.id.tv_usercontent_talent_notice)
    TextView tvTalentNotice;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.ivNoLoginLogo)
    ImageView ivNoLoginLogo;
    @BindView(R.id.vMemberCard)
    UserMembershipCardLayout vMemberCard;
    /**
     * Same lifecycle as stubLogin, but for the stub_no_login layout shown while logged out.
     */
    View stubNoLogin;
    ArrayList<NavigatorModel> navigatorModelArrayList = new ArrayList<>();

    /**
     * Badges are created lazily in initMJBNewspaper and initLoginStatus, each attached to one
     * view, and reused after that; they stay null until their first logged-in or newest-feed
     * render.
     */
    private BadgeView newestFeedPoint;
    private BadgeView userContentPoint;
    private BadgeView userUnPaidOrderPoint;
    private BadgeView userUnReceviedOrderPoint;
    private BadgeView userToCommentOrderPoint;
    /**
     * Read from the "A_TEST" argument in initView; when true, the message icon and its count badge
     * are hidden.
     */
    private boolean isATest;
    /**
     * Top margin of the login info block after room for the status bar is added; onHeaderMoving
     * pushes the block down relative to this baseline.
     */
    private int llLoginInfoInitTopMargin;
    /**
     * VIP type seen at the last logged-in render, or "" when logged out; onResume compares it with
     * the current value to decide whether to reload user data.
     */
    private String currentVipType = "";

    /**
     * The flag is stored under "A_TEST", the same key initView reads back.
     */
    public static UserFragment newInstance(boolean ATest) {
        Bundle args = new Bundle();
        UserFragment fragment = new UserFragment();
        args.putBoolean("A_TEST", ATest);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Used as the page name in every UserTrackerModel event sent from this fragment.
     */
    private static String PAGE_NAME = "我的";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public String getPageParam() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment re-renders here; a hidden tab is re-rendered later by
        // onHiddenChanged when it is shown.
        if (isVisible()) {
            // This is computed before initLoginStatus because that call overwrites currentVipType.
            // For example, a logged-out render leaves "", so after logging in as a user with a
            // non-empty VIP type the values differ and the user data is reloaded.
            boolean vipTypeChanged = !currentVipType.equals(UserDataUtil.getInstance().getVipType());
            initLoginStatus();
            // getUserData calls initLoginStatus again once the fresh user data arrives.
            if (vipTypeChanged && UserDataUtil.getInstance().getLoginStatus()) {
                getUserData();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the switch back to shown re-renders; hiding the tab changes nothing.
        if (!hidden) {
            initLoginStatus();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.usercontent_main;
    }

    @Override
    public void initData() {
        // The navigator row, login state, newest-feed entry, head ad group and pull-to-refresh are
        // set up in this order; the network-backed parts fill in later, when their responses
        // arrive.
        loadViewForCode();
        initLoginStatus();
        initMJBNewspaper();
        loadAdSenseGroup();
        initSwipeRefreshView();
    }

    @Override
    public void initView(View rootView) {
        // The toolbar is brought to the front so it stays drawn over the scroll content while the
        // scroll listener fades it in.
        flToolbar.bringToFront();
        // onCreate may already have registered; the check avoids registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When there are no arguments, the flag is false.
        isATest = (getArguments() != null && getArguments().getBoolean("A_TEST", false));
        if (isATest)
            ivMessage.setVisibility(View.GONE);
        NestedScrollView scrollView = mView.findViewById(R.id.sv_user_main);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when the viewport height plus the scroll offset equals the
                // content height, e.g. 800 + 1200 == 2000.
                if (v.getHeight() + v.getScrollY() == v.getChildAt(0).getHeight()) {
                    if (!navigatorModelArrayList.isEmpty()) {
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("自定义圆按钮曝光").build());
                    }
                    XLogUtil.log().d("test_scroll_bottom");
                }
                // Past the toolbar's height the toolbar is fully opaque. Below that, alpha grows
                // linearly: with a height of 200 and scrollY 50, 0.25 * 255 = 63.75, which
                // truncates to 63.
                if (scrollY >= flToolbar.getMeasuredHeight()) {
                    setTitleAndStatusBar(255);
                } else {
                    // The 1.0F factor forces float division, so a scrollY smaller than the height
                    // does not become 0 before it is scaled.
                    int alpha = (int) (1.0F * scrollY / flToolbar.getMeasuredHeight() * 255.0F);
                    setTitleAndStatusBar(alpha);
                }
            }
        });
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llLoginInfo.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //为状态栏留出空间
            layoutParams.topMargin += XScreenUtil.getStatusHeight(getActivity());
        }
        // Kept as the baseline that onHeaderMoving adds the pull distance to.
        llLoginInfoInitTopMargin = layoutParams.topMargin;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here as well as in initView means events are received from creation on; the
        // check keeps the registration single.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreate and initView. Events sent while no view exists are not
        // received, since they would touch views that are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected FragmentLifecycleDelegate initLifecycleDelegate() {
        return new TabFragmentDelegate(this, true, true);
    }

    private void initSwipeRefreshView() {
        refreshLayout.setEnableMode(true, false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {
            @Override
            public void onRefresh(@NotNull BaseRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getUserData();
            }

            @Override
            public void onHeaderMoving(@NotNull UnifiedRefreshHeader header, boolean isDragging, float percent, int headerTranslationViewOffset, int offset, int headerMaxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, headerTranslationViewOffset, offset, headerMaxDragHeight);
                // The block moves down by how far the header translation exceeds offset, and never
                // above its baseline. With a baseline of 60, a translation of 100 and an offset of
                // 40 the margin becomes 120; if offset exceeds the translation, max gives 0 and
                // the margin stays 60.
                XViewUtil.setLayoutParamsMargin(2, llLoginInfoInitTopMargin + Math.max(0, headerTranslationViewOffset - offset), llLoginInfo);
            }
        });
    }

    /**
     * 刷新用户详情数据
     */
    private void getUserData() {
        // The first step asks MessageFactory to update all counts; initOrderPoint and the cart
        // counter later read those counts.
        MessageFactory.getInstance().updataCount(MessageType.all);
        // On success the page is re-rendered through initLoginStatus, which reads the user from
        // UserDataUtil rather than from the parsed model passed in here.
        UserDataUtil.getInstance().doJsonToUserUpdate(new CallbackResponseHandler(UserModel.class) {
            @Override
            public void onJsonDataSuccess(Object data) {
                UserModel userModel = (UserModel) data;
                onUserDataLoaded(userModel);
            }

            public void onUserDataLoaded(UserModel userModel) {
                initLoginStatus();
            }

            @Override
            public void onHttpComplete() {
                super.onHttpComplete();
                refreshLayout.finishRefreshState();
            }
        });
    }

    /**
     * 加载代码配置 view
     */
    private void loadViewForCode() {
        getUserNavigators();
    }

    private void getUserNavigators() {
        // The factory turns each ad sense into a view; the item listener only records tracking
        // events for taps on those views.
        AdSenseFactory adSenseFactory = new AdSenseFactory.Build(this.getContext())
                .addDefaultAdSense(0, 0)
                .create();
        adSenseFactory.setOnAdSenseItemListener(new AdSenseFactory.OnAdSenseItemListener() {
            @Override
            public void itemClick(View itemView, String adseneId, AdSenseBean adsenseModel, int position) {
                EventStatisticsUtil.onPageHit(
                        new UserTrackerModel.Builder(PAGE_NAME).action("点击底部导航").actionParam("name", adsenseModel.getTitle()).isOutpoint("1").build());
                EventStatisticsUtil.onEvent("clickNavigatorOnMyPage", "title", adsenseModel.getTitle());
            }
        });
        // Cache reads and writes are enabled for this request, unlike the head ad group and
        // popular-goods loads.
        RxRetrofit.Builder.newBuilder(getContext())
                .enableReadCache(true)
                .enableWriteCache(true)
                .build()
                .load(GeneralApi.getAdsenseGroups("user_navigation"))
                .compose(RxHelper.applySchedule())
                .map(new Func1<List<AdSenseGroupModel>, List<AdSenseModel>>() {
                    @Override
                    public List<AdSenseModel> call(List<AdSenseGroupModel> adSenseGroupModels) {
                        // Only the first group's ad senses are used.
                        return adSenseGroupModels.get(0).getAdsenses();
                    }
                })
                .flatMap(new Func1<List<AdSenseModel>, Observable<AdSenseModel>>() {
                    @Override
                    public Observable<AdSenseModel> call(List<AdSenseModel> adsenses) {
                        // Old views are removed and the row is shown only when the new list has
                        // items; an empty list leaves the row as it was.
                        if (adsenses.size() != 0) {
                            llNavigators.removeAllViews();
                            llNavigators.setVisibility(View.VISIBLE);
                        }
                        // Each ad sense is emitted on its own, so the subscriber adds one view per
                        // item in list order.
                        return Observable.from(adsenses);
                    }
                })
                .doOnNext(new Action1<AdSenseModel>() {
                    @Override
                    public void call(AdSenseModel adSenseModel) {
                    }
                })
                .subscribe(new RxSubscriber<AdSenseModel>() {
                    @Override
                    public void onNext(AdSenseModel adSense) {
                        addNavigatorView(adSense);
                    }

                    private void addNavigatorView(AdSenseModel adSenseModel) {
                        // The factory may return null for an ad sense; such items are skipped.
                        View view = adSenseFactory.getAdSenseView(adSenseModel);
                        if (view != null) {
                            llNavigators.addView(view);
                        }
                    }
                });
    }

    /**
     * 初始化消息点
     */
    private void initUserPoint() {
        // The badge exists only after a logged-in render has created it; before that the method
        // does nothing.
        if (userContentPoint != null) {
            int count = UserMessageCountHelper.INSTANCE.getAllUserMessageCount();
            userContentPoint.setBadgeMargin(0, 7, 8, 0);
            // A count of 0 hides the badge; 1 to 99 shows the number; 100 and above shows "99+".
            if (count == 0) {
                userContentPoint.setVisibility(View.GONE);
            } else {
                if (count < MAX_COUNT_INTEGER) {
                    userContentPoint.setText(String.valueOf(count));
                } else {
                    userContentPoint.setText("99+");
                }

                userContentPoint.setVisibility(View.VISIBLE);
            }
            // In the A test the badge is hidden whatever the count, overriding the branch above.
            if (isATest) {
                userContentPoint.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 根据客户端的登录状况来初始化界面
     */
    private void initLoginStatus() {
        if (UserDataUtil.getInstance().getLoginStatus()) {
            // Recorded for onResume's VIP-change check.
            currentVipType = UserDataUtil.getInstance().getVipType();
            // The goods strip is fetched only while it is hidden. Once a response shows it, later
            // renders skip the request; an error or an empty image list keeps it hidden, so the
            // next render tries again.
            if (llGoodsEntry.getVisibility() == View.GONE) {
                getGoodsEntry();
            }
            // The counter request is asynchronous; its reply refreshes the counters and the order
            // badges later.
            updateMessageCount();
            if (stubLogin == null) {
                // ViewStub.inflate replaces the stub in the hierarchy, so the inflated view is
                // kept and the stub is never looked up again.
                stubLogin = ((ViewStub) this.mView.findViewById(R.id.stub_login)).inflate();
            }
            stubLogin.setVisibility(View.VISIBLE);
            UserAvatarView iv_header = (UserAvatarView) stubLogin.findViewById(R.id.iv_header);
            TextView tv_fans_count = (TextView) stubLogin.findViewById(R.id.tv_fans_count);
            TextView tv_follow_count = (TextView) stubLogin.findViewById(R.id.tv_follow_count);
            TextView tv_name = (TextView) stubLogin.findViewById(R.id.tv_name);
            // Listeners are set again on every render; each call replaces the previous listener
            // with the same one.
            tv_name.setOnClickListener(this);
            stubLogin.findViewById(R.id.cl_user_info).setOnClickListener(this);
            stubLogin.findViewById(R.id.tv_fans).setOnClickListener(this);
            stubLogin.findViewById(com.cytevan.job.R.id.tv_follow).setOnClickListener(this);
            if (stubNoLogin != null) {
                stubNoLogin.setVisibility(View.GONE);
            }
            UserModel userModel = UserDataUtil.getInstance().getUserData();
            // Without cached user data the logged-in layout is shown, but its fields, badges and
            // the member card keep whatever they showed before.
            if (userModel != null) {
                // The talent section and its divider appear only when the user model allows it;
                // the notice title is filled only when a newest notice exists.
                if (userModel.isShow_talent_entrance()) {
                    llTalent.setVisibility(View.VISIBLE);
                    vLineTopTalent.setVisibility(View.VISIBLE);
                    if (userModel.newest_notice != null) {
                        tvTalentNotice.setText(userModel.newest_notice.getTitle());
                    }
                } else {
                    llTalent.setVisibility(View.GONE);
                    vLineTopTalent.setVisibility(View.GONE);
                }

                tv_name.setText(userModel.getNickname());
                // The review section and its divider are shown only for teachers.
                if (userModel.is_teacher()) {
                    vLineTopReview.setVisibility(View.VISIBLE);
                    llReview.setVisibility(View.VISIBLE);
                } else {
                    vLineTopReview.setVisibility(View.GONE);
                    llReview.setVisibility(View.GONE);
                }

                tv_fans_count.setText(String.valueOf(userModel.getFollower_count()));
                tv_follow_count.setText(String.valueOf(userModel.getFriend_count()));
                tv_fans_count.setOnClickListener(this);
                tv_follow_count.setOnClickListener(this);
                iv_header.setAvatar(userModel.getAvatar().getL().getUrl(), userModel.getHanging_mark(), userModel.getVerified_type(), UserAvatarView.MaskSize.big);

                // All four badges share a 15dp size and are created once, each attached to its own
                // view.
                int px15 = XResourcesUtil.getDimensionPixelSize(com.cytevan.weex.R.dimen.dp15);
                if (userContentPoint == null) {
                    userContentPoint = BadgePointUtil.getPoint(mActivity, ivMessage, px15, px15, px15);
                }
                // initUserPoint runs after the badge has been created, so the message badge is
                // filled on the first logged-in render.
                initUserPoint();
                if (userUnPaidOrderPoint == null) {
                    userUnPaidOrderPoint = BadgePointUtil.getPoint(mActivity, tvUnpaidOrder, px15, px15, px15);

                }
                if (userUnReceviedOrderPoint == null) {
                    userUnReceviedOrderPoint = BadgePointUtil.getPoint(mActivity, tvNotReceiveOrder, px15, px15, px15);

                }
                if (userToCommentOrderPoint == null) {
                    userToCommentOrderPoint = BadgePointUtil.getPoint(mActivity, tvUncommentOrder, px15, px15, px15);

                }
                // Order badges take their counts from MessageFactory; the message-count reply runs
                // the same three calls again.
                initOrderPoint(userUnPaidOrderPoint, MessageType.unpaidOrder);
                initOrderPoint(userUnReceviedOrderPoint, MessageType.unReceivedOrders);
                initOrderPoint(userToCommentOrderPoint, MessageType.toCommentOrders);
                // For a user without an identity description, false is stored under the
                // version-specific key the first time; later renders read false and skip the
                // write.
                if (userModel.identity_description == null) {
                    if (XSharePreferencesUtil.getBoolean(KEY_USER_IDENTITY, true)) {
                        XSharePreferencesUtil.put(KEY_USER_IDENTITY, false);
                    }
                }
                // The member card is fed only the VIP data, wrapped in a MallUserInfoPojo so that
                // MembershipCardLayout can convert it.
                MallUserInfoPojo mallUserInfoPojo = new MallUserInfoPojo();
                mallUserInfoPojo.setVip(userModel.getVip());
                vMemberCard.updateData(MembershipCardLayout.toDataBean(mallUserInfoPojo));
                ivNoLoginLogo.setVisibility(View.GONE);
            }
        } else {
            // Resetting to "" means the next login with a non-empty VIP type counts as a change in
            // onResume.
            currentVipType = "";
            if (stubNoLogin == null) {
                stubNoLogin = ((ViewStub) this.mView.findViewById(R.id.stub_no_login)).inflate();
            }
            stubNoLogin.setVisibility(View.VISIBLE);
            stubNoLogin.findViewById(R.id.ll_no_login).setOnClickListener(this);
            if (stubLogin != null) {
                stubLogin.setVisibility(View.GONE);
            }
            // Order badges are hidden but kept, so the next login reuses them.
            if (userUnPaidOrderPoint != null) {
                userUnPaidOrderPoint.setVisibility(View.GONE);
            }
            if (userToCommentOrderPoint != null) {
                userToCommentOrderPoint.setVisibility(View.GONE);
            }
            if (userUnReceviedOrderPoint != null) {
                userUnReceviedOrderPoint.setVisibility(View.GONE);
            }

            // The logged-out counters are set to "0" locally; no request is made.
            tvGoodsCollectCount.setText("0");
            tvVoucherCount.setText("0");
            tvCartCount.setText("0");
            tvCoinCount.setText("0");
            // If an earlier login created the message badge, this refreshes it from
            // UserMessageCountHelper.
            initUserPoint();
            vMemberCard.clearData();
            // The login button records a tracking event and opens the login screen directly,
            // without going through onClick.
            stubNoLogin.findViewById(R.id.tvLogin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onPageHit(
                            new UserTrackerModel.Builder(PAGE_NAME).action("点击登录/注册按钮").isOutpoint("1").build());
                    LoginActivity.goActivity(getActivity());
                }
            });
            ivNoLoginLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化最新资讯入口
     */
    private void initMJBNewspaper() {
        // The cached newest-feed group is shown only when it has a group id and at least one
        // navigator, and has not been marked read. Otherwise nothing is changed, and the views
        // keep their layout state.
        NavigatorGroupModel newestFeed = (NavigatorGroupModel) CacheManager
                .get(MJLApplication.mContext).getAsObject("CacheKey_Newest_MJLFeed");
        boolean isRead = XSharePreferencesUtil.getBoolean("PreferencesKey_Newest_MJLFeed_Is_Read", false);
        if (newestFeed != null
                && !XTextUtil.isEmpty(newestFeed.getGroup_id())
                && newestFeed.getNavigators() != null
                && !newestFeed.getNavigators().isEmpty() && !isRead) {
            ivLatestNewsImage.setVisibility(View.VISIBLE);
            // The first navigator supplies the title and image; an empty title or URL leaves the
            // matching view unchanged.
            String title = newestFeed.getNavigators().get(0).getName();
            String img = newestFeed.getNavigators().get(0).getImage().getM().getUrl();
            if (XTextUtil.isNotEmpty(title)) tvLatestNews.setText(title);
            if (XTextUtil.isNotEmpty(img)) ivLatestNewsImage.setImageURL(img);
            // The small badge is created once and shown for every unread feed.
            if (newestFeedPoint == null) {
                newestFeedPoint = BadgePointUtil.getSmallBadge(mActivity, ivLatestNewsImage);
            }
            newestFeedPoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新消息数量
     */
    private void updateMessageCount() {
        // The request asks for three counters in one comma-separated list; the cart count is not
        // part of the reply and is read from MessageFactory instead.
        UserMessageApi.getMessageCount(MJLApplication.mContext, "coin,voucher,collect", new CallbackResponseHandler(MessageCountModel.class) {
            @Override
            public void onJsonDataSuccess(Object data) {
                MessageCountModel userModel = (MessageCountModel) data;
                onMessageCountLoaded(userModel);
            }

            public void onMessageCountLoaded(MessageCountModel userModel) {
                // The reply arrives asynchronously, so views are touched only while the host
                // activity exists and is not finishing.
                if (mActivity != null && !mActivity.isFinishing()) {
                    tvCoinCount.setText(String.valueOf(userModel.getCoin()));
                    tvCartCount.setText(String.valueOf(MessageFactory.getInstance().getCount(MessageType.unreadcart)));
                    tvVoucherCount.setText(String.valueOf(userModel.getVoucher()));
                    tvGoodsCollectCount.setText(String.valueOf(userModel.getCollect()));
                    initOrderPoint(userUnPaidOrderPoint, MessageType.unpaidOrder);
                    initOrderPoint(userUnReceviedOrderPoint, MessageType.unReceivedOrders);
                    initOrderPoint(userToCommentOrderPoint, MessageType.toCommentOrders);
                }
            }
        });
    }

    /**
     * Needs a non-null badge. The pink ring style and main color are applied on every call; a
     * count above 0 is shown, and 0 or less hides the badge.
     */
    private void initOrderPoint(BadgeView badgeView, MessageType messageType) {
        badgeView.setBackgroundResource(com.cytevan.job.R.drawable.corners_pink_ring_whitebg_radius15);
        badgeView.setTextColor(XResourcesUtil.getColor(com.cytevan.weex.R.color.main_color));
        int num = MessageFactory.getInstance().getCount(messageType);
        if (num > 0) {
            badgeView.setText(String.valueOf(num));
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife routes these ids here. The login-stub views (name, user info, fans, follow and
     * the counts) and ll_no_login are routed here by the setOnClickListener calls in
     * initLoginStatus.
     */
    @OnClick({R.id.iv_message, R.id.iv_setting,
            R.id.ll_user_post, R.id.ll_user_collect, R.id.ll_talent, R.id.ll_review,
            R.id.ll_unpaid_order, R.id.ll_not_receive_order,
            R.id.ll_uncomment_order, R.id.ll_all_order,
            R.id.tv_cart, R.id.tv_cart_count,
            R.id.tv_voucher, R.id.tv_voucher_count,
            R.id.tv_goods_collect, R.id.tv_goods_collect_count,
            R.id.tv_coins, R.id.tv_coins_count,
            R.id.ll_mjb_newspaper, R.id.fl_toolbar, R.id.ll_goods_entry, R.id.vMemberCard})
    @Override
    public void onClick(final View view) {
        // Opening the newest-feed entry needs no login: it clears and hides the entry, stores the
        // read flag that initMJBNewspaper checks, and opens the feed screen.
        if (view.getId() == R.id.ll_mjb_newspaper) {
            tvLatestNews.setText("");
            ivLatestNewsImage.setVisibility(View.INVISIBLE);
            if (newestFeedPoint != null) {
                newestFeedPoint.setVisibility(View.GONE);
            }
            XSharePreferencesUtil.putBoolean("PreferencesKey_Newest_MJLFeed_Is_Read", true);
            EventStatisticsUtil.onUMEvent("clickNailInformationOnMyPage");
            MJLInfoActivity.goActivity(mActivity);
            // The host tab activity recomputes its own badge, because the read flag has just
            // changed.
            if (mActivity instanceof MainFragmentTabActivity)
                ((MainFragmentTabActivity) mActivity).initUserPoint();
        } else if (view.getId() != R.id.fl_toolbar) {
            // The popular-goods branch does not return, so it also goes through the login check
            // below, whose switch has no case for this id.
            if (view.getId() == R.id.ll_goods_entry) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击常购清单").isOutpoint("1").build());
                PopularGoodsActivity.goActivity(mActivity, "goods");
            } else if (view.getId() == R.id.vMemberCard) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击会员引导").build());
                RouteProxy.goActivity(mActivity, "lorroro://auto_vip_introduce");
                return;
            }
            // Every other action runs inside LoginSuccess once UserDataUtil's check passes; view
            // is final so the callback can read its id.
            UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, new UserDataUtil.UserIsLoginInterface() {
                @Override
                public void LoginSuccess() {
                    switch (view.getId()) {
                        case R.id.iv_message:
                            EventStatisticsUtil.onPageHit(
                                    new UserTrackerModel.Builder(PAGE_NAME).action("点击消息").isOutpoint("1").time(System.currentTimeMillis()).build());
                            EventStatisticsUtil.onUMEvent("clickMessageOnMyPage");
                            MyMessageActivity.goActivity(mActivity);
                            break;
                        case R.id.tv_cart_count:
                        case R.id.tv_cart:
                            EventStatisticsUtil.onPageHit(
                                    new UserTrackerModel.Builder(PAGE_NAME).action("点击购物车").isOutpoint("1").build());
                            MallEntryActivity.goActivity(mActivity, 3);
                            EventStatisticsUtil.onUMEvent("clickCartButtonOnMyPage");
                            break;
                        case R.id.tv_voucher_count:
                        case R.id.tv_voucher:
                            ReturnCoinHelper.postPlusCoin("view_coupon", "", mActivity);
                            EventStatisticsUtil.onPageHit(
                                    new UserTrackerModel.Builder(PAGE_NAME).action("点击优惠券").isOutpoint("1").time(System.currentTimeMillis()).build());
                            VoucherListActivity.goActivity(mActivity);
                            break;
                        case R.id.tv_goods_collect_count:
                        case R.id.tv_goods_collect:
                            EventStatisticsUtil.onPageHit(
                                    new UserTrackerModel.Builder(PAGE_NAME).action("点击收藏夹").isOutpoint("1").time(System.currentTimeMillis()).build());
                            EventStatisticsUtil.onUMEvent("clickCollectGoodsOnMyPage");
                            CollectedGoodsActivity.goActivity(mActivity);
                            break;
                        case R.id.tv_coins_count:
                        case R.id.tv_coins:
                            EventStatisticsUtil.onUMEvent("clickCoinsOnMyPage");
                            // The coin page URL comes from online config under "coin_url", with a
                            // fallback value when none is configured.
                            WebActivity.goActivity(mActivity, null, OnlineConfigUtil.getParams(getActivity(), "coin_url", "http://m.nailapp.example/#!gold"));
                            break;
                        case R.id.ll_unpaid_order:
                            EventStatisticsUtil.onPageHit(
                                    new UserTrackerModel.Builder(PAGE_NAME).action("点击我的订单").isOutpoint("1").actionParam("type", "待付款").build());
                            EventStatisticsUtil.onUMEvent("clickUnpaidButtonOnMy");
                            OrderListActivity.goActivity(mActivity, 145);
                            break;
                        case R.id.ll_not_receive_order:
                            EventStatisticsUtil.onPageHit(
                                    new UserTrackerModel.Builder(PAGE_NAME).action("点击我的订单").isOutpoint("1").actionParam("type", "待收货").build());
                            EventStatisticsUtil.onUMEvent("clickUnreceivedButtonOnMy");
                            OrderListActivity.goActivity(mActivity, 146);
                            break;
                        case R.id.ll_uncomment_order:
                            EventStatisticsUtil.onPageHit(
                                    new UserTrackerModel.Builder(PAGE_NAME).action("点击我的订单").isOutpoint("1").actionParam("type", "待评价").build());
                            EventStatisticsUtil.onUMEvent("clickToCommentButtonOnMy");
                            OrderListActivity.goActivity(mActivity, 147);
                            break;
                        case R.id.ll_all_order:
                            EventStatisticsUtil.onPageHit(
                                    new UserTrackerModel.Builder(PAGE_NAME).action("点击我的订单").isOutpoint("1").actionParam("type", "全部订单").build());
                            OrderListActivity.goActivity(mActivity, 148);
                            break;
                        case R.id.ll_user_post:
                            EventStatisticsUtil.onUMEvent("clickMyPost");
                            MyLoginListDetailActivity.goActivity(mActivity, 30, "我发表的", "");
                            break;
                        case R.id.ll_user_collect:
                            EventStatisticsUtil.onUMEvent("clickMyCollect");
                            MyLoginListDetailActivity.goActivity(mActivity, 20, "我的收藏", "");
                            break;
                        case R.id.ll_talent:
                            EventStatisticsUtil.onUMEvent("clickTalentButtonOnMyPage");
                            WebActivity.goActivity(mActivity, null, "http://m.nailapp.example/#!talent", false);
                            break;
                        case R.id.ll_review:
                            ReviewHomeworkListActivity.goActivity(mActivity);
                            break;
                        case R.id.iv_setting:
                            EventStatisticsUtil.onUMEvent("clickSettingButtonOnMyPage");
                            MySettingActivity.goActivity(mActivity, 22);
                            break;
                        case R.id.cl_user_info:
                            EventStatisticsUtil.onUMEvent("clickHeadOnMyPage");
                            // The uid is read from the cached user, which this branch expects to
                            // be present once the login check has passed.
                            OtherUserActivity.goActivity(mActivity, UserDataUtil.getInstance().getUserData().getUid());
                            break;
                        case R.id.tv_fans_count:
                        case R.id.tv_fans:
                            EventStatisticsUtil.onUMEvent("clickMyFollowers");
                            OtherFollowerActivity.goActivity(mActivity, UserDataUtil.getInstance().getUserData().getUid(), UserListType.MyFollowers);
                            break;
                        case R.id.tv_follow_count:
                        case com.cytevan.job.R.id.tv_follow:
                            EventStatisticsUtil.onUMEvent("clickMyFriends");
                            OtherFollowerActivity.goActivity(mActivity, UserDataUtil.getInstance().getUserData().getUid(), UserListType.MyFriends);
                            break;
                    }
                }
            }, false);
        }
    }

    @Override
    public void topClick() {

    }

    @Override
    public void onTabClick() {

    }

    /**
     * alpha runs from 0 to 255. At 0 the title text is cleared; otherwise the white background and
     * the dark title text share the same alpha.
     */
    private void setTitleAndStatusBar(int alpha) {
        if (alpha == 0) {
            tvTitle.setText("");
        } else {
            tvTitle.setText("我的");
        }
        flToolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        tvTitle.setTextColor(Color.argb(alpha, 51, 51, 51));
    }


    /**
     * 加载广告组，配置广告中部广告组
     */
    private void loadAdSenseGroup() {
        // This request sets no cache options, and the subscriber reacts to data, missing data and
        // errors separately.
        RxRetrofit.Builder.newBuilder(mActivity).build().load(GeneralApi.getAdsenseGroups("user_head"))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<List<AdSenseGroupModel>>() {

                    @Override
                    public void onNext(List<AdSenseGroupModel> adSenseGroupModels) {
                        onAdSenseGroupsLoaded(adSenseGroupModels);
                    }

                    // When no data is found or the request fails, the section and its divider are
                    // hidden.
                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        clearAdSenseGroup();
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        clearAdSenseGroup();
                    }

                    public void onAdSenseGroupsLoaded(final List<AdSenseGroupModel> adsenses) {
                        // Only the first group is used; an empty list leaves the section
                        // untouched.
                        if(XUtil.isNotEmpty(adsenses)){
                            AdSenseGroupModel adSenseGroupModel = adsenses.get(0);
                            addAdSenseGroup(adSenseGroupModel);
                        }
                    }

                });
    }

    public void addAdSenseGroup(final AdSenseGroupModel adSenseGroup) {
        // The section is filled only while the activity exists and is not finishing, and only for
        // a non-null group.
        if (mActivity != null && !mActivity.isFinishing() && adSenseGroup != null) {
            llAdSense.setVisibility(View.VISIBLE);
            vLineBottomAdSense.setVisibility(View.VISIBLE);
            // Old views are removed before the group is added again, so reloads after login
            // changes do not duplicate items.
            llAdSense.removeAllViews();
            AdSenseFactory adSenseFactory = new AdSenseFactory.Build(this.getContext())
                    .addDefaultAdSense(0, 0)
                    .create();
            adSenseFactory.setOnAdSenseItemListener(new AdSenseFactory.OnAdSenseItemListener() {
                @Override
                public void itemClick(View itemView, String adseneId, AdSenseBean adsenseModel, int position) {
                    if (adsenseModel != null) {
                        EventStatisticsUtil.onPageHit(
                                new UserTrackerModel.Builder(PAGE_NAME).action("点击中部广告组").isOutpoint("1")
                                        .actionParam("id", adsenseModel.getId())
                                        .actionParam("app_route", adsenseModel.getApp_route())
                                        .actionParam("title", adsenseModel.getTitle()).build()
                        );
                        EventStatisticsUtil.onEvent("clickMidAdOnMyPage", "id", adsenseModel.getId(), "app_route", adsenseModel.getApp_route(), "title", adsenseModel.getTitle());

                    }
                }
            });
            // Each ad sense becomes one view, in list order; a null view from the factory is
            // skipped.
            for (AdSenseModel adSenseModel : adSenseGroup.getAdsenses()) {
                View view = adSenseFactory.getAdSenseView(adSenseModel);
                if (view != null) {
                    llAdSense.addView(view);
                }
            }
        }
    }

    /**
     * 清除广告组
     */
    public void clearAdSenseGroup() {
        // Views are touched only while the host activity exists and is not finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            llAdSense.setVisibility(View.GONE);
            vLineBottomAdSense.setVisibility(View.GONE);
            llAdSense.removeAllViews();
        }
    }

    /**
     * EventBus delivers LoginStatusChangeEvent here while the fragment is registered. On login the
     * goods strip is fetched if hidden, and on logout it is hidden; the head ad group reloads in
     * both cases. The login layout itself is re-rendered on resume or when the tab is shown.
     */
    public void onEvent(LoginStatusChangeEvent event) {
        if (event.isLogin) {
            if (llGoodsEntry.getVisibility() == View.GONE) {
                getGoodsEntry();
            }
        } else {
            llGoodsEntry.setVisibility(View.GONE);
        }
        loadAdSenseGroup();
        XLogUtil.log().d("test_login_change_my");

    }

    /**
     * A successful reply fills the strip; an error hides it, so initLoginStatus or the next login
     * event retries.
     */
    public void getGoodsEntry() {
        RxRetrofit.Builder.newBuilder(mActivity)
                .build()
                .load(MallAdvertisingApi.getPopularGoodsEntry())
                .compose(RxHelper.<MallPopularGoodsEntryModel>applySchedule())
                .subscribe(new RxSubscriber<MallPopularGoodsEntryModel>() {
                    @Override
                    public void onNext(MallPopularGoodsEntryModel mallPopularGoodsEntryModel) {
                        onGoodsEntryLoaded(mallPopularGoodsEntryModel);
                    }

                    public void onGoodsEntryLoaded(MallPopularGoodsEntryModel mallPopularGoodsEntryModel) {
                        updatePopularGoodsEntryView(mallPopularGoodsEntryModel);
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        llGoodsEntry.setVisibility(View.GONE);
                    }
                });
    }

    private void updatePopularGoodsEntryView(MallPopularGoodsEntryModel model) {
        // Up to three images are shown. A list of 1 shows only the first slot; 5 shows the first
        // three; 0 hides the whole strip.
        final int size = model.getImages().size();
        if (size == 0) {
            llGoodsEntry.setVisibility(View.GONE);
        } else {
            ivGoodsEntry1.setImageURL(model.getImages().get(0).getUrl());
            boolean secondImageLoaded = secondImageLoaded = size >= 2;
            ivGoodsEntry2.setVisibility(secondImageLoaded ? View.VISIBLE : View.GONE);
            if (secondImageLoaded) {
                ivGoodsEntry2.setImageURL(model.getImages().get(1).getUrl());
            }
            boolean thirdImageLoaded = size >= 3;
            ivGoodsEntry3.setVisibility(thirdImageLoaded ? View.VISIBLE : View.GONE);
            if (thirdImageLoaded) {
                ivGoodsEntry3.setImageURL(model.getImages().get(2).getUrl());
            }
            llGoodsEntry.setVisibility(View.VISIBLE);
        }
    }
}
