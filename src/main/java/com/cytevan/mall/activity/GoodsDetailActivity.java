/*
 * Shows one goods item: reads the goods id, trace id, sale mode and promotion id from the
 * launching Intent, loads the goods detail, and on the first result builds a four-tab ViewPager
 * for goods, details, reviews and recommendations. Later reloads only push new promotion data into
 * the first tab. Each detail load is followed by a goods-property request that updates the price
 * view, the collect button and the bottom-bar countdown or restock-reminder state. Buy and
 * add-to-cart go through a login check into getOnlyOnShelfItem, which adds a single on-shelf spec
 * straight to the cart, requests flash-sale qualification, or opens a spec picker. Cart additions
 * post UpdateCartContentEvent on EventBus, which this activity also receives to show a success
 * card and refresh the cart badge. Page enter and out hits are recorded on tab switches, resume
 * and pause.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.content.enums.GoodsAction;
import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.domain.pojo.mall.GoodsPricePojo;
import com.cytevan.core.business_center.domain.pojo.mall.MallPromotionPojo;
import com.cytevan.core.business_center.domain.repository.mall.CatalogRepository;
import com.cytevan.core.business_center.domain.repository.mall.SaleRuleRepository;
import com.cytevan.core.business_center.factorys.MessageFactory;
import com.cytevan.core.business_center.models.mall.GoodsItemModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.mall.GoodsPropertyModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.RxThrowable;
import com.cytevan.core.business_center.utils.BadgePointUtil;
import com.cytevan.core.business_center.utils.ChatUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.adapter.MYFragmentPagerAdapter;
import com.cytevan.core.support.adapter.TabFragmentInfo;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widgets.BadgeView;
import com.cytevan.mall.R;
import com.cytevan.mall.domain.repository.CartRepository;
import com.cytevan.mall.event.UpdateCartContentEvent;
import com.cytevan.mall.fragment.GoodsDescFragment;
import com.cytevan.mall.fragment.GoodsFragment;
import com.cytevan.mall.network.MallApi;
import com.cytevan.mall.network.MallGoodsApi;
import com.cytevan.mall.util.DialogUtil;
import com.cytevan.mall.util.GoodsSpecHelper;
import com.cytevan.mall.util.PointUtil;
import com.cytevan.mall.view.activity.SingleColorSpecSelectionActivity;
import com.cytevan.mall.view.dialog.SelectSpecDialog;
import com.cytevan.mall.view.fragment.GoodsRecommendTabFragment;
import com.cytevan.mall.view.fragment.GoodsReviewFragment;
import com.cytevan.mall.view.goods.GoodsDetailBottomView;
import com.cytevan.mall.view.popup.SelectGoodsSpecPopWindow;
import com.cytevan.mall.view.popup.SelectSpecColorPopWindow;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 商品详情
 *<p>
 *  使用本页面介绍：
 *  {@link #goActivity(Activity, String)}；商品id为条目id
 *  {@link #goActivity(Activity, String, String)}；商品ID; traceId
 *  {@link #goActivity1(Activity, String, String, int)}；商品ID, sale_mode,promotionid
 */
public class GoodsDetailActivity extends BusinessBaseActivity implements View.OnClickListener,GoodsFragment.OnActionListener,GoodsDetailBottomView.OnBottomViewListener {

    //滚动超过MAX_SCROLL_Y后标题栏完全不透明
    private static int MAX_SCROLL_Y = 200;
    /**
     * Fully opaque alpha. onScrollChanged uses it once the scroll reaches MAX_SCROLL_Y, and
     * setTitleAndStatusBar divides by it to get the 0–1 alpha of the top line.
     */
    private static int NONE_ALPHA =255;
    @BindView(R.id.rl_goodsdetatil_cart)
    RelativeLayout rlGoodsCart;
    @BindView(R.id.fl_goods_detail_tool_bar)
    FrameLayout flToolBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tab_goods_detail)
    TabLayout tabLayout;
    @BindView(R.id.vp_goods_detail)
    ViewPager pager;
    @BindView(R.id.ll_goods_detail_bottom)
    LinearLayout llGoodsDetailBottom;
    @BindView(R.id.iv_add_cart_success)
    ImageView ivAddSuccessCart;
    @BindView(R.id.tv_goodsdetail_cart_count)
    TextView tvGoodsCartCount;
    @BindView(R.id.rl_goods_cart)
    RelativeLayout rlGoodsDetail;
    @BindView(R.id.tv_recommend_tip)
    TextView tvRecommendTip;
    @BindView(R.id.v_top)
    View vTopLine;
    @BindView(R.id.tv_goodsdetail_collect)
    TextView tvGoodsCollect;
    @BindView(R.id.tv_goodsdetail_service)
    TextView tvGoodsService;
    /**
     * Created lazily on the first goods load by setCustomerServiceBadgeView, so it is null until
     * then; onResume passes it to PointUtil on every resume.
     */
    BadgeView customerServiceBadgeView;
    private GoodsDetailBottomView goodsDetailBottomView;




    /**
     * Indexed by tab position. The order must match the order of the tabs added in initViewData
     * (goods, details, reviews, recommend), because getPageName(int) reads this array directly
     * with the pager index.
     */
    private final String[] pageName={"商品详情_商品","商品详情_详情","商品详情_评价","商品详情_推荐"};
    /**
     * Tab fragments in pager order. It is filled only once; initViewData treats an empty list or a
     * missing adapter as "build the tabs". toCommentTab and toDescTab check its size so they never
     * jump before the tabs exist.
     */
    ArrayList<TabFragmentInfo> mArrayList = new ArrayList<>();

    /**
     * Comes from the Intent extra "promotion_id" with a default of 0. setIsFlashSaleProcessing
     * overwrites it with the running flash-sale promotion. While it is 0,
     * getFlashSaleQualify(String) returns early and add-to-cart sends no promotionId.
     */
    private int salePromotionID;//促销ID

    private String goodsId;
    private String traceId;
    /**
     * Passed to goodsDetail, goodsStatus and getOnlyOnShelfItem. An Intent value replaces the
     * default "auto" unless it is empty; toShowSpecView later maps "auto" to "common".
     */
    private String saleMode ="auto";
    private GoodsModel goodsModel;
    /**
     * Title-bar alpha last applied while the first tab was showing. It is saved only on tab 0 so
     * that returning from another tab, which forces 255, restores the scroll-based value.
     */
    private int lastAlpha=0;
    /**
     * Runs the delayed hiding of the recommend tip and of the add-cart success card; onDestroy
     * removes every pending callback.
     */
    private Handler handler = new Handler();
    /**
     * Keeps the recommend tip to a single showing per screen, even if the user scrolls back and
     * forth past the opaque threshold.
     */
    private boolean hadShowRecommendTip = false;
    private String recommendTabTip = "";
    /**
     * Snapshot of the member VIP type. onResume compares it with the current value and reloads the
     * goods when it differs, so prices follow a membership change.
     */
    private String currentVipType = "";


    /**
     * 商品详情
     * @param goodsid 商品ID
     */
    public static void goActivity(Activity activity, String goodsid){
        // Opens with only a goods id: traceId becomes "", saleMode stays "auto" and the promotion
        // id defaults to 0.
        startGoActivity(activity,new Intent(activity,GoodsDetailActivity.class)
                .putExtra("goodsId",goodsid));
    }
    /**
     * 商品详情
     * @param goodsid 商品ID
     * @param traceId
     */
    public static void goActivity(Activity activity, String goodsid, String traceId){
        // Also carries a trace id, which every enter and out page hit sends as trace_id.
        startGoActivity(activity,new Intent(activity,GoodsDetailActivity.class)
                .putExtra("goodsId",goodsid)
                .putExtra("traceId",traceId));
    }
    /**
     * 商品详情
     * @param goodsid 商品ID
     * @param saleMode
     * @param promotionId
     */
    public static void goActivity1(Activity activity, String goodsid,String saleMode,int promotionId){
        // Carries an explicit sale mode and promotion id. toGoodsNormal reuses it with "common"
        // and 0 to open the same goods outside the promotion.
        startGoActivity(activity,new Intent(activity,GoodsDetailActivity.class)
                .putExtra("goodsId",goodsid)
                .putExtra("promotion_id",promotionId)
                .putExtra("saleMode",saleMode));
    }


    private CatalogRepository catalogRepository = CatalogRepository.get();
    private CartRepository cartRepository = CartRepository.get();


    private SelectSpecColorPopWindow selectSpecColorPopWindow;
    private SelectGoodsSpecPopWindow selectGoodsSpecPopWindow;
    /**
     * Recomputed by setIsFlashSaleProcessing on every goods load. It selects the flash-sale branch
     * in both toShowSpecView and getOnlyOnShelfItem.
     */
    private boolean isFlashSaleProcessing;
    private SaleRuleRepository saleRuleRepository = SaleRuleRepository.get();

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void findViewByIds() {
        // The status bar is made transparent and the layout full-screen so the toolbar can fade in
        // over the content.
        StatusBarUtil.setStatusBarColorResource(this,com.cytevan.core.business_center.R.color.transparent);
        setLayoutFullScreenFlag(true);
        // lastAlpha is still 0 here, so the tab strip starts hidden and the gray back and share
        // icons are used until the user scrolls.
        setTitleAndStatusBar(lastAlpha);

        EventStatisticsUtil.onEvent("enterGoodsDetailsPage","goodsId",goodsId,"tab","商品");

        // The bottom bar calls back into this activity through OnBottomViewListener (toBuy,
        // toAddCart, setCalendar and the others below).
        goodsDetailBottomView = new GoodsDetailBottomView(mActivity,llGoodsDetailBottom);
        goodsDetailBottomView.setOnBottomViewListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initAllData() {
        // Taken before any load so that onResume compares against the type in effect when this
        // screen opened.
        currentVipType = UserDataUtil.getInstance().getVipType();
        goodsId = getIntent().getStringExtra("goodsId");
        salePromotionID = getIntent().getIntExtra("promotion_id",0);
        if (getIntent().hasExtra("saleMode")) {
            saleMode = getIntent().getStringExtra("saleMode");
            // An extra that is present but empty falls back to "auto" rather than sending an empty
            // mode to the server.
            if (XTextUtil.isEmpty(saleMode)){
                saleMode ="auto";
            }
        }
        if (getIntent().hasExtra("traceId")) {
            // Concatenation always yields a String, so later ""+traceId page params never work
            // with a null field.
            traceId =""+getIntent().getStringExtra("traceId");
        }else{
            traceId ="";
        }
        // Keeps pages within two positions of the current one attached, so moving among nearby
        // tabs does not recreate their fragments.
        pager.setOffscreenPageLimit(2);
        // All view data waits for this result; initViewData runs only once a non-null GoodsModel
        // arrives.
        getGoods();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for onEvent(UpdateCartContentEvent) to receive cart updates;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void postGoodsShare(){
        // Error toasts are switched off for this request, so a failed share report stays silent
        // unless the code is 30310, which shows share_goods_coin_fail.
        RxRetrofit.Builder.newBuilder(mContext)
                .setErrorToastShown(false)
                .build()
                .load(MallApi.postGoodsShare(goodsId))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        if (errorCode == 30310) {
                            XToastUtil.showToast(R.string.share_goods_coin_fail);
                        }
                    }
                    @Override
                    public void onNext(Object o) {
                        handleShareResult((Void)o);
                    }

                    // A successful report needs no UI change.
                    public void handleShareResult(Void ignore){}
                });
    }

    private void initViewData() {
        // Must run before the UI reads the goods model, because it decides the flash-sale state
        // and may replace salePromotionID for the later buy flows.
        setIsFlashSaleProcessing();
        goodsDetailBottomView.initBottomView(goodsModel,saleMode);

        tvGoodsCollect.setSelected(goodsModel.isCollected());



        // The tabs are built only on the first load. Later loads (updateGoods or a VIP change)
        // take the else branch and update only the GoodsFragment promotion, so the other tabs keep
        // the URLs and ids passed when they were created.
        if (pager.getAdapter()==null||mArrayList.isEmpty()){

            mArrayList.add(new TabFragmentInfo(GoodsFragment.newInstance(goodsModel),"商品"));
            mArrayList.add(new TabFragmentInfo(GoodsDescFragment
                    .newInstance(goodsModel.getPreview().getDetails_content_url(),
                            goodsModel.getPreview().getSpecs_content_url(),
                            goodsModel.getPreview().getEvaluation_content_url(),
                            goodsModel.getPreview().getGoods_recommends_url(),
                                goodsId),"详情"));
            mArrayList.add(new TabFragmentInfo(GoodsReviewFragment.newInstance(goodsId),"评价"));
            mArrayList.add(new TabFragmentInfo(GoodsRecommendTabFragment.newInstance(goodsId),"推荐"));



            MYFragmentPagerAdapter adapter=new MYFragmentPagerAdapter(this.getSupportFragmentManager());
            adapter.setTabFragments(mArrayList);
            pager.setAdapter(adapter);

            tabLayout.setTabsFromPagerAdapter(pager.getAdapter());
            tabLayout.setupWithViewPager(pager);

            // This listener drives the pager itself through setCurrentItem, logs the switch, and
            // re-applies the title-bar alpha for the new tab.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                // Remembers the previously selected tab so setEvent can log "out" for it and
                // "enter" for the new one. It starts at the pager item current when the listener
                // is installed.
                int outPosition = pager.getCurrentItem();
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    pager.setCurrentItem(position);
                    // The review tab reloads its data every time it is selected.
                    if (mArrayList.get(position).mFragment instanceof GoodsReviewFragment){
                        GoodsReviewFragment goodsReviewFragment= (GoodsReviewFragment) mArrayList.get(position).mFragment;
                        goodsReviewFragment.refreshData();
                    }
                    setEvent(outPosition,position);
                    outPosition = position;
                    // Only tab 0 follows the scroll alpha; the other tabs force an opaque bar.
                    // Example: y=100 on tab 0 gives 127; switching to tab 2 applies 255 without
                    // saving it, because the pager is no longer on 0; switching back restores 127.
                    setTitleAndStatusBar(position==0?lastAlpha:255);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        }else {
            // On a reload only the goods tab receives the new model, for its promotion display.
            if (mArrayList.get(0).mFragment instanceof GoodsFragment){
                GoodsFragment goodsFragment= (GoodsFragment) mArrayList.get(0).mFragment;
                goodsFragment.updatePromotion(goodsModel);
            }
        }

        // Delayed by 100 ms so the cart view is laid out and getX and getWidth are real. The
        // success card's left margin is the cart centre minus dp100; for example x=600 and
        // width=120 give a centre of 660, minus dp100.
        rlGoodsCart.postDelayed(new Runnable() {
            @Override
            public void run() {
                int x1 = (int) (rlGoodsCart.getX() + rlGoodsCart.getWidth() / 2.0f)
                        - XResourcesUtil.getDimensionPixelSize(R.dimen.dp100);
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) ivAddSuccessCart.getLayoutParams();
                layoutParams.setMargins(x1,0,0,XResourcesUtil.getDimensionPixelSize(R.dimen.dp10));
            }
        },100);
        // Prices, collect state and bottom-bar states come from this second request after every
        // detail load.
        getGoodsProperty();
        PointUtil.setPointCount(MessageType.unreadcart, tvGoodsCartCount);
        setCustomerServiceBadgeView();
    }

    private void setCustomerServiceBadgeView() {
        // The badge is created once and reused on later loads.
        if (customerServiceBadgeView == null) {
            customerServiceBadgeView = BadgePointUtil.getCartBadge(mActivity, tvGoodsService);
        }
        // Waits 100 ms for layout so getWidth is valid. The horizontal offset is half of (text
        // width − dp18), converted from px to dp; for example 200 px − 54 px = 146, halved to 73
        // px.
        tvGoodsService.postDelayed(new Runnable() {
            @Override
            public void run() {
                int width = tvGoodsService.getWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp18);
                customerServiceBadgeView.setBadgeMargin(0, 2,
                        XDensityUtil.px2dp(width / 2),0);
            }
        },100);
        PointUtil.setPointCount(ChatUtil.getMallUnReadCount(), customerServiceBadgeView);
    }

    /**
     * Logs a tab-specific event for the new tab, then an "out" hit named after the previous tab
     * and an "enter" hit named after the new one, both with the trace id.
     */
    private void setEvent(int outPosition,int position){
        if (position==0){
            EventStatisticsUtil.onEvent("enterGoodsTabOnGoodsDetailsPage","type","其它");
        }
        if (position==1){
            EventStatisticsUtil.onEvent("enterDetailsTabOnGoodsDetailsPage","type","其它");

            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(getPageName(outPosition))
                    .pageParam(goodsId)
                    .action("查看图文详情")
                    .actionParam("type", "其它")
                    .isOutpoint("1")
                    .build());
        }

        // For the review tab, the review events are skipped when sale_mode is 1, the flash-sale
        // mode.
        if (position==2){
            //闪购商品不统计评价
            if (goodsModel!=null&&goodsModel.getSale_mode()!=1){
                EventStatisticsUtil.onEvent("enterCommentTabOnGoodsDetailsPage","type","其它");

                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(getPageName(outPosition))
                        .pageParam(goodsId)
                        .action("查看商品评价")
                        .actionParam("source", "其它")
                        .isOutpoint("1")
                        .build());
            }
        }

        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(getPageName(outPosition))
                .pageParam(goodsId)
                .action("out")
                .actionParam("trace_id",""+traceId)
                .build());

        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(getPageName(position))
                .pageParam(goodsId)
                .action("enter")
                .actionParam("trace_id",""+traceId)
                .build());
    }

    @Override
    public void toCommentTab() {
        if (mArrayList.size()>=3){
            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder(getPageName())
                            .pageParam(goodsId)
                            .action("查看商品评价")
                            .actionParam("source", "查看更多评价")
                            .isOutpoint("1")
                            .build());
            EventStatisticsUtil.onEvent("enterCommentTabOnGoodsDetailsPage","type","查看更多评价");

            //评价Tab在索引为2的位置
            pager.setCurrentItem(2);
        }
    }

    @Override
    public void toDescTab() {
        if (mArrayList.size()>=2){
            //详情Tab在索引为1的位置
            pager.setCurrentItem(1);
        }
    }

    @Override
    public void showPopView(boolean isShow) {
        if(goodsModel != null){
            if (isShow){
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(getPageName())
                        .pageParam(goodsId)
                        .action("点击选择规格")
                        .isOutpoint("1")
                        .build());
            }
            getOnlyOnShelfItem();
        }
    }

    @Override
    public void updateGoods() {
        getGoods();
    }

    @Override
    public void toHandleAction(GoodsAction action, boolean enabled) {
        if (goodsDetailBottomView!=null){
            goodsDetailBottomView.updateAction(action,enabled);
        }
    }

    @Override
    public void onScrollChanged(int y) {
        int alpha;
        if (y >= MAX_SCROLL_Y) {
            alpha = NONE_ALPHA;
            setTitleAndStatusBar(alpha);
        } else {
            alpha = (int) (NONE_ALPHA * ((float) y /  MAX_SCROLL_Y ));
            tvRecommendTip.setVisibility(View.GONE);
            setTitleAndStatusBar(alpha);
        }

        // At full opacity the tip is shown once, and only if recommendTabTip has text; it hides
        // itself after 3 s.
        if (alpha == NONE_ALPHA) {
            if (tvRecommendTip.getVisibility() == View.GONE && !hadShowRecommendTip) {
                if (XTextUtil.isNotEmpty(recommendTabTip)) {
                    hadShowRecommendTip = true;
                    tvRecommendTip.setText(recommendTabTip);
                    tvRecommendTip.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvRecommendTip.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
            }
        }
    }

    /**
     * 点击支付定金
     */
    @Override
    public void toBuy() {
        EventStatisticsUtil.onPageHit(
                new UserTrackerModel.Builder(getPageName())
                        .pageParam(goodsId)
                        .action("点击支付定金")
                        .isOutpoint("1")
                        .build());

        EventStatisticsUtil.onEvent("clickPayDepositOnGoodsDetailsPage","tab",getPageName().replace("商品详情_",""));

        pushSelectSpecView();

    }

    /**
     * 点击加购
     */
    @Override
    public void toAddCart() {
        EventStatisticsUtil.onPageHit(
                new UserTrackerModel.Builder(getPageName())
                        .pageParam(goodsId)
                        .action("点击加购")
                        .isOutpoint("1")
                        .build());

        EventStatisticsUtil.onEvent("clickCartButtonOnGoodsDetailsPage","goodsId",goodsId,"tab",getPageName().replace("商品详情_",""));

        pushSelectSpecView();
    }

    @Override
    public void getFlashSaleQualify() {
        if (!UserDataUtil.getInstance().getLoginStatus()) {//未登录
            LoginActivity.goActivity(mActivity);
        } else {
            if (goodsModel == null) {
                return;
            }
            if (!goodsModel.isSingle_spec()) {//多规格
                toShowSpecView();
            } else {//单规格
                getOnlyOnShelfItem();
            }
        }
    }


    /**
     * 设置提醒
     *
     * @param isSetCalendar 是否设置提醒
     */
    @Override
    public void setCalendar(boolean isSetCalendar) {
        // type stays empty for sale modes other than 0 and 1, for example presale mode 2.
        String type = "";
        if (goodsModel.getSale_mode() == 1) {
            type = "闪购";
        } else if (goodsModel.getSale_mode() == 0) {
            type = "普通";
        }
        EventStatisticsUtil.onPageHit(
                new UserTrackerModel.Builder(getPageName())
                        .pageParam(goodsModel.getGoods_id())
                        .action("点击设置提醒")
                        .actionParam("type", type)
                        .actionParam("result", isSetCalendar ? "已设提醒" : "取消提醒")
                        .build());
    }

    /**
     * 设置到货提醒
     */
    @Override
    public void setReminded() {
        EventStatisticsUtil.onPageHit(
                new UserTrackerModel.Builder(getPageName())
                        .pageParam(goodsId)
                        .action("点击到货提醒")
                        .build());
    }


    private void pushSelectSpecView(){
        // The LoginSuccess callback opens the spec flow through showPopView(false).
        UserDataUtil.getInstance().onLoginIsSuccessClick(mContext, new UserDataUtil.UserIsLoginInterface() {
            @Override
            public void LoginSuccess() {
                GoodsDetailActivity.this.showPopView(false);
            }
        });
    }

    private void toShowSpecView(){

        if (goodsModel != null) {

            GoodsSpecHelper.GoodsSpecBean goodsSpecBean = new GoodsSpecHelper.GoodsSpecBean();
            goodsSpecBean.goodsID = goodsId;
            goodsSpecBean.traceId = traceId;
            goodsSpecBean.saleMode = saleMode;
            goodsSpecBean.promotionId = salePromotionID;
            goodsSpecBean.buyLimitAppRoute = goodsModel.getBuy_limit_app_route();
            goodsSpecBean.bookingStock = goodsModel.getPreview().getStock();
            goodsSpecBean.showOrderBtn = (goodsModel.getStatus() == 1 && goodsModel.getSale_mode() == 0);//普通商品在售的时候才可以购买
            goodsSpecBean.isPreSale = (goodsModel.getSale_mode() == 2);//预售
            if (goodsSpecBean.isPreSale) {
                goodsSpecBean.saleMode = "presale";
            }
            if ("auto".equals(goodsSpecBean.saleMode)) {
                goodsSpecBean.saleMode = "common";
            }

            // Flash sale with spec_select_mode 0 opens SelectSpecDialog showing the mall price, or
            // 0.00 when there is none; the chosen spec goes to qualification. Other select modes
            // open SingleColorSpecSelectionActivity for a result.
            if(isFlashSaleProcessing){
                GoodsPricePojo goodsPricePojo = goodsModel.getPrice_info();
                if(goodsModel.getSpec_select_mode() == 0){
                    goodsSpecBean.saleMode = "flash_sale";
                    SelectSpecDialog selectSpecDialog = new SelectSpecDialog(mActivity,goodsSpecBean,true,(goodsPricePojo!=null&&goodsPricePojo.getMallPrice()!=null?goodsPricePojo.getMallPrice().doubleValue():0.00d));
                    selectSpecDialog.setOnSelectedListener(new SelectSpecDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(@NotNull String selectedSpecId, int selectedAmount) {
                            getFlashSaleQualify(selectedSpecId);
                        }
                    });
                    selectSpecDialog.show();
                }else{
                    // No selection screen opens when the goods have no price info.
                    if(goodsModel.getPrice_info() != null){
                        SingleColorSpecSelectionActivity.goActivityForResult(mActivity,goodsId,goodsPricePojo.getSalePrice()==null?0:goodsPricePojo.getSalePrice().doubleValue(),goodsPricePojo.getMallPrice()!=null?goodsPricePojo.getMallPrice().doubleValue():0.00d);
                    }
                }
            }else{
                if (goodsModel.getSpec_select_mode() == 0) {//规格选择模式 0:弹出型规格选择器 其它:颜色规格选择器
                    // Both popups are built on first use and reused on later clicks.
                    if (selectGoodsSpecPopWindow == null) {
                        selectGoodsSpecPopWindow = new SelectGoodsSpecPopWindow(mActivity, goodsSpecBean);
                    }
                    selectGoodsSpecPopWindow.showAsDropDown(rlGoodsDetail);
                }else{
                    if (selectSpecColorPopWindow == null) {
                        selectSpecColorPopWindow = new SelectSpecColorPopWindow(mActivity, goodsSpecBean,goodsModel.isHas_color_spec_group());
                    }
                    selectSpecColorPopWindow.showAsDropDown(rlGoodsDetail);
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_share,R.id.tv_goodsdetail_collect,R.id.tv_goodsdetail_service,
            R.id.rl_goodsdetatil_cart,R.id.iv_add_cart_success,R.id.tv_recommend_tip })
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Collecting requires login, and nothing is sent until the goods model has loaded.
        if (id == R.id.tv_goodsdetail_collect) {//收藏
            UserDataUtil.getInstance().onLoginIsSuccessClick(mContext, new UserDataUtil.UserIsLoginInterface() {
                @Override
                public void LoginSuccess() {
                    if (goodsModel != null) {
                        collectGoods();
                    }
                }
            });
        } else if (id == R.id.tv_goodsdetail_service) {//客服
            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder(getPageName())
                            .pageParam(goodsId)
                            .action("点击客服")
                            .isOutpoint("1")
                            .build());
            if (goodsModel != null) {
                ChatUtil.startMallChat(mContext, goodsModel);
            }
        } else if (id == R.id.rl_goodsdetatil_cart) {//购物车
            String type="";
            // The cart label's text decides the tracked type: exactly "购物车" is logged as no
            // countdown, and any other text as having a countdown.
            TextView shoppingCar = (TextView) findViewById(R.id.tv_goodsdetail_cart);
            String name = shoppingCar.getText().toString();
            if (name.equals("购物车")){
                type="无倒计时";
            }else {
                type="有倒计时";
            }
            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder(getPageName())
                            .pageParam(goodsId)
                            .action("点击购物车")
                            .actionParam("type",type)
                            .isOutpoint("1")
                            .build());
            CartActivity.goActivity(mActivity);
        } else if (id == R.id.iv_back) {//返回
            finish();
        } else if (id == R.id.iv_share) {//分享
            openShare();
        } else if (id == R.id.iv_add_cart_success) {//跳转到购物车
            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder(getPageName())
                            .pageParam(goodsId)
                            .action("点击加购成功卡片")
                            .isOutpoint("1")
                            .build());
            CartActivity.goActivity(mActivity);
        } else if (id == R.id.tv_recommend_tip) {
            tvRecommendTip.setVisibility(View.GONE);
        }
    }

    private void openShare() {
        EventStatisticsUtil.onPageHit(
                new UserTrackerModel.Builder(getPageName())
                        .pageParam(goodsId)
                        .action("点击分享")
                        .isOutpoint("1")
                        .build());
        if (goodsModel != null) {
            ShareUtil.OnShareAuthListener onShareAuthListener = new ShareUtil.OnShareAuthListener() {
                @Override
                public void onH5ShareSuccess() {
                }
                @Override
                public void onComplete(SHARE_MEDIA platform_name) {
                    if (UserDataUtil.getInstance().getLoginStatus()) {
                        postGoodsShare();
                    } else {
                        XToastUtil.showToast(R.string.share_goods_un_login);
                    }
                }
                @Override
                public void onError() {
                    XToastUtil.showToast(R.string.share_fail);
                }
            };
            ShareUtil.getInstance().openShareWindow(mActivity, goodsModel.getPreview().getShare_entity(),
                    false, onShareAuthListener);
        }
    }

    /**
     * 显示错误提示弹窗
     */
    private void showErrorDialog(int resId){
        // Reuses the success-dialog helper with a fixed icon and no callback to show the given
        // message.
        DialogUtil.createSuccessDialog(mContext,R.drawable.ico_cat,resId,null,0,null);
    }

    private String getPageName() {
        // Name of the tab currently shown, used as the page name for hits logged outside a tab
        // switch.
        return ""+getPageName(pager.getCurrentItem());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the "enter" hit in onResume, so leaving the screen closes the current tab's
        // page visit.
        EventStatisticsUtil.onPageHit(
                new UserTrackerModel.Builder(getPageName())
                        .pageParam(goodsId)
                        .action("out")
                        .actionParam("trace_id",""+traceId)
                        .build());
    }

    @Override
    protected void onDestroy() {
        // The delayed hide callbacks are dropped so they do not touch views after destruction; the
        // color popup is released as well.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (selectSpecColorPopWindow != null) {
            selectSpecColorPopWindow.onDestroy();
        }

    }

    @Override
    protected void onResume() {
        // Page properties are updated only once the goods id is known.
        if(goodsId!=null){
            Map<String, String> map = new HashMap<>();
            map.put("goodsID", goodsId);
            EventStatisticsUtil.onResumeUpdatePageProperties(map);
        }

        super.onResume();
        EventStatisticsUtil.onPageHit(
                new UserTrackerModel.Builder(getPageName())
                        .pageParam(goodsId)
                        .action("enter")
                        .actionParam("trace_id",""+traceId)
                        .build());


        // Refreshes the customer-service unread badge every time the screen returns.
        PointUtil.setPointCount(ChatUtil.getMallUnReadCount(), customerServiceBadgeView);

        //会员身份变化后重新获取商品数据
        if (!currentVipType.equals(UserDataUtil.getInstance().getVipType())){
            currentVipType = UserDataUtil.getInstance().getVipType();
            getGoods();
        }
    }

    private void getGoodsProperty() {
        // Its results write into mArrayList.get(0), so it is called only after initViewData has
        // built the tabs, or from the qualification success dialog.
        Subscription subscription = CatalogRepository.get()
                .goodsProperties(goodsId)
                .subscribe(new RxSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        applyGoodsProperty((GoodsPropertyModel)o);
                    }

                    public void applyGoodsProperty(GoodsPropertyModel goodsPropertyModel){
                        if (goodsPropertyModel != null) {
                            if (mArrayList.get(0).mFragment instanceof GoodsFragment){
                                GoodsFragment goodsFragment= (GoodsFragment) mArrayList.get(0).mFragment;
                                goodsFragment.upDataPriceView(goodsPropertyModel);
                            }
                            // The collect flag is copied into the model so that the next
                            // collectGoods call toggles in the right direction.
                            goodsModel.setCollected(goodsPropertyModel.collected);
                            tvGoodsCollect.setSelected(goodsPropertyModel.collected);
                            if (goodsPropertyModel.collected) {
                                tvGoodsCollect.setText("已收藏");
                            } else {
                                tvGoodsCollect.setText("收藏");
                            }

                            if (goodsDetailBottomView != null) {
                                // The qualification countdown starts only for flash-sale goods
                                // whose recommended promotion reports a non-zero qualified end
                                // time.
                                if (goodsModel.getSale_mode() == 1 && goodsPropertyModel.promotion_info != null
                                        && goodsPropertyModel.promotion_info.getRecommendPromotion() != null
                                        && goodsPropertyModel.promotion_info.getRecommendPromotion().getFlashSaleInfo() != null
                                        && goodsPropertyModel.promotion_info.getRecommendPromotion().getFlashSaleInfo().getQualifiedEndTime() != 0) {
                                    goodsDetailBottomView.initFlashSaleQualifyCountdown(goodsPropertyModel.promotion_info.getRecommendPromotion().getFlashSaleInfo().getQualifiedEndTime());
                                }

                                // For normal goods with status 2, the restock-reminder button
                                // reflects whether the user is already subscribed.
                                if (goodsModel.getStatus() == 2 && goodsModel.getSale_mode() == 0) {// 提醒补货
                                    goodsDetailBottomView.updateReplenishmentSubscriptionsAction(goodsPropertyModel.reminded);
                                }
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private void collectGoods(){
        // Toggles by the model's flag. A cancel is logged before its request, while a new collect
        // is logged only after the server confirms it.
        if (goodsModel.isCollected()){
            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder(getPageName())
                            .pageParam(goodsModel.getGoods_id())
                            .action("点击收藏按钮")
                            .actionParam("result", "取消收藏")
                            .build());
            deleteUserCollectGoods();
        }else{
            postUserCollectGoods();
        }
    }

    private void deleteUserCollectGoods(){
        // Sends a one-element id list. The button and the model change only in onNext, so a failed
        // request leaves the current state.
        Subscription subscription = RxRetrofit.Builder.newBuilder(mContext).build()
                .load(MallGoodsApi.deleteUserCollectGoods(Arrays.asList(new String[]{goodsModel.getGoods_id()})))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCollectDeleted((Void)o);
                    }

                    public void handleCollectDeleted(Void ignore){
                        XToastUtil.showToast("取消收藏成功");
                        tvGoodsCollect.setSelected(false);
                        tvGoodsCollect.setText("收藏");
                        goodsModel.setCollected(false);
                    }
                });
        subscriptions.add(subscription);
    }

    private void postUserCollectGoods(){
        // Same one-element request for adding; the button turns to "已收藏" only after success.
        Subscription subscription = RxRetrofit.Builder.newBuilder(mContext).build()
                .load(MallGoodsApi.postUserCollectGoods(Arrays.asList(new String[]{goodsModel.getGoods_id()})))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCollectPosted((Void)o);
                    }

                    public void handleCollectPosted(Void ignore){
                        XToastUtil.showToast("收藏成功");
                        EventStatisticsUtil.onPageHit(
                                new UserTrackerModel.Builder(getPageName())
                                        .pageParam(goodsModel.getGoods_id())
                                        .action("点击收藏按钮")
                                        .actionParam("result", "收藏成功")
                                        .build());
                        tvGoodsCollect.setSelected(true);
                        tvGoodsCollect.setText("已收藏");
                        goodsModel.setCollected(true);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 获取商品状态
     */
    private void getGoodsStats() {
        // Refreshes only the status field of the current model. For flash-sale goods it also
        // enables the qualify action when the new status is 1 and disables it otherwise.
        Subscription subscription = catalogRepository.goodsStatus(goodsId,saleMode)
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        applyGoodsStatus((GoodsModel)o);
                    }

                    public void applyGoodsStatus(GoodsModel newItem){
                        if (newItem != null) {
                            goodsModel.setStatus(newItem.getStatus());

                            if (goodsModel.getSale_mode() == 1) {
                                toHandleAction(GoodsAction.flashsale_qualify,newItem.getStatus() == 1);
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private void getGoods() {
        // A null result is ignored, leaving the previous model and views unchanged; the progress
        // dialog closes in onFinally either way.
        Subscription subscription = catalogRepository.goodsDetail(goodsId,saleMode).compose(RxHelper.applySchedule()).subscribe(new RxSubscriber() {
            @Override
            public void onStart() {
                showProgressDialog(mActivity,"正在获取数据...",null);
            }

            @Override
            public void onNext(Object o) {
                applyGoodsDetail((GoodsModel)o);
            }

            public void applyGoodsDetail(GoodsModel goodsModel1){
                if (goodsModel1 != null) {
                    goodsModel = goodsModel1;
                    initViewData();
                }
            }

            @Override
            protected void onFinally() {
                dismissProgressDialog();
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded first. Request code 666 with RESULT_OK and data then starts
        // qualification for the spec id returned under KEY_SELECTED_ID.
        ShareUtil.getInstance().onActivityResult(mActivity,requestCode,resultCode,data);
        if(requestCode == 666 && resultCode == RESULT_OK && data != null){
            getFlashSaleQualify(data.getStringExtra("KEY_SELECTED_ID"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go to the color popup first; if it does not consume one, the default
        // handling runs.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if(selectSpecColorPopWindow != null){
                return selectSpecColorPopWindow.onKeyBack() || super.onKeyDown(keyCode, event);
            }else{
                return super.onKeyDown(keyCode, event);
            }
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 加入购物车成功5S后自动消失
     */
    public void onEvent(UpdateCartContentEvent event) {
        // The card is shown only if it is hidden, so a second event within 5 s adds no new timer
        // and the card still hides 5 s after the first one. The cart badge refreshes on every
        // event.
        if (ivAddSuccessCart.getVisibility() == View.GONE) {
            ivAddSuccessCart.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivAddSuccessCart.setVisibility(View.GONE);
                }
            }, 5 * 1000);
        }
        PointUtil.setPointCount(MessageType.unreadcart, tvGoodsCartCount);
    }

    private void setTitleAndStatusBar(int alpha) {
        // At alpha 0 the tabs are hidden and the gray icons are drawn fully opaque. Otherwise the
        // white icons take the given alpha. Example: alpha 128 gives a top line at 128/255 ≈ 0.50
        // and a background of argb(128, 255, 255, 255).
        if(alpha==0){
            tabLayout.setVisibility(View.GONE);
            ivBack.setImageResource(R.drawable.ic_circle_back_gray);
            ivShare.setImageResource(R.drawable.ic_circle_share_gray);
            ivBack.setAlpha(255);
            ivShare.setAlpha(255);
        }else {
            tabLayout.setVisibility(View.VISIBLE);
            ivBack.setImageResource(R.drawable.ic_circle_back_w);
            ivShare.setImageResource(R.drawable.ic_circle_share_w);
            ivBack.setAlpha(alpha);
            ivShare.setAlpha(alpha);
        }

        vTopLine.setAlpha(alpha / (float) NONE_ALPHA);
        flToolBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));

        // Only an alpha applied while tab 0 is current is remembered for restoring later.
        if(pager.getCurrentItem()==0){
            lastAlpha=alpha;
        }
    }
    /**
     * 只上架一个规格
     */
    private void getOnlyOnShelfItem() {
        // Only sale modes 0 and 1 try the single on-shelf item; any other mode, such as presale,
        // goes straight to the spec view.
        if(goodsModel.getSale_mode() == 0 || goodsModel.getSale_mode() == 1){
            // Flash sale: fetch the only on-shelf item in "flash_sale" mode and request
            // qualification for it. When the server reports no such item, onDataNotFound opens the
            // spec picker instead.
            if(isFlashSaleProcessing){
                Subscription subscription = RxRetrofit.Builder.newBuilder(mContext).setErrorToastShown(false).build()
                        .load(MallApi.getOnlyOnShelfItem(goodsModel.getGoods_id(),"flash_sale"))
                        .compose(RxHelper.applySchedule())
                        .subscribe(new RxSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleFlashSaleItem((GoodsItemModel)o);
                            }

                            public void handleFlashSaleItem(GoodsItemModel goodsItemModel){
                                getFlashSaleQualify(goodsItemModel.getItem_id());
                            }

                            @Override
                            protected void onDataNotFound() {
                                super.onDataNotFound();
                                toShowSpecView();
                            }


                        });
                subscriptions.add(subscription);
            }else {
                Subscription subscription = RxRetrofit.Builder.newBuilder(mContext).setErrorToastShown(false).build()
                        .load(MallApi.getOnlyOnShelfItem(goodsModel.getGoods_id(),saleMode))
                        .onErrorResumeNext(new Func1() {
                            @Override
                            public Object call(Object o) {
                                return fallbackOnShelfError((Throwable)o);
                            }

                            public Observable<? extends GoodsItemModel> fallbackOnShelfError(Throwable it){
                                return Observable.error(new RxThrowable(20101,"getOnlyOnShelfItem fail"));
                            }
                        })
                        .flatMap(new Func1() {
                            @Override
                            public Object call(Object o) {
                                return buildAddCartObservable((GoodsItemModel)o);
                            }

                            public Observable<Boolean> buildAddCartObservable(GoodsItemModel item){
                                Observable observable;
                                // A missing item or an empty item id is also 20101. Otherwise one
                                // unit is added with the id parsed as an int, for example "123"
                                // gives specId 123. The body is a one-element JSON array holding
                                // specId, count and, when non-zero, promotionId.
                                if(item == null || XTextUtil.isEmpty(item.getItem_id())){
                                    observable = Observable.error(new RxThrowable(20101,""));
                                }else{
                                    Map<String, Object> map = new ArrayMap<>();
                                    map.put("specId", Integer.parseInt(item.getItem_id()));
                                    map.put("count", 1);
                                    if(salePromotionID != 0){
                                        map.put("promotionId", salePromotionID);
                                    }
                                    observable = cartRepository.addCartItemNotShowErrorToast("["+ XGsonUtil.objectToJson(map)+"]");
                                }
                                return observable;
                            }
                        })
                        .compose(RxHelper.applySchedule())
                        .subscribe(new RxSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                onCartAdded((Boolean)o);
                            }

                            @Override
                            protected void onDataNotFound() {
                                toShowSpecView();
                            }

                            public void onCartAdded(Boolean success){
                                // Bumps the local unread-cart count by one, then posts the event
                                // that this activity's onEvent receives to show the success card
                                // and refresh the badge.
                                int count = MessageFactory.getInstance().getCount(MessageType.unreadcart);
                                MessageFactory.getInstance().setCount(MessageType.unreadcart, count + 1);
                                UpdateCartContentEvent updateCartContentEvent = new UpdateCartContentEvent();
                                EventBus.getDefault().post(updateCartContentEvent);
                            }

                            @Override
                            public void onStart() {
                                showProgressDialogLoading();
                            }

                            @Override
                            protected void onFinally() {
                                dismissProgressDialog();
                            }

                            @Override
                            protected void onError(int errorCode, String errorMessage) {
                                // Code 20101 or -1 falls back to the spec picker, 30111 opens the
                                // buy-limit dialog with the goods' route, and any other code shows
                                // the server message.
                                if(errorCode == 20101 || errorCode == -1){
                                    toShowSpecView();
                                }else if(errorCode == 30111){
                                    DialogUtil.buyLimitDialog(mContext,errorMessage, goodsModel.getBuy_limit_app_route());
                                }else{
                                    XToastUtil.showToast(errorMessage);
                                }
                            }
                        });
                subscriptions.add(subscription);
            }
        } else {
            toShowSpecView();
        }
    }


    private void getFlashSaleQualify(String specId){
        // Needs both a spec id and a non-zero promotion id; otherwise no request is made and no
        // dialog is shown.
        if (XTextUtil.isEmpty(specId)||salePromotionID == 0) {
            return;
        }

        final Dialog loadDialog = DialogUtil.flashSaleLoad(mActivity,null);
        loadDialog.show();
        Subscription s = saleRuleRepository.flashSaleQualifications(specId,""+salePromotionID,true)
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleFlashSaleQualified((Void)o);
                    }

                    // On success the qualify action stays enabled. Confirming the dialog bumps the
                    // cart count, calls onEvent directly rather than through EventBus, and reloads
                    // the goods properties.
                    public void handleFlashSaleQualified(Void ignore){
                        toHandleAction(GoodsAction.flashsale_qualify,true);
                        DialogUtil.createSuccessDialog(mContext,R.drawable.icon_aimi_hand,
                                R.string.flashsale_qualified_success,
                                null,0,
                                new XAlertDialogUtil.Callback() {
                                    @Override
                                    public void getCallback() {
                                        int count = MessageFactory.getInstance().getCount(MessageType.unreadcart);
                                        MessageFactory.getInstance().setCount(MessageType.unreadcart, count + 1);
                                        UpdateCartContentEvent updateCartContentEvent = new UpdateCartContentEvent();
                                        onEvent(updateCartContentEvent);
                                        getGoodsProperty();
                                    }
                                });
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        // Codes 30116, 30115 and 30103 disable the qualify action, and 30103 also
                        // shows the ended dialog. Code 30104 reloads the status and shows the
                        // sold-out dialog. Any other code shows the generic failure dialog and
                        // keeps the action enabled.
                        if(errorCode == 30116){
                            toHandleAction(GoodsAction.flashsale_qualify,false);
                        }else if(errorCode == 30115){
                            toHandleAction(GoodsAction.flashsale_qualify,false);
                        }else if(errorCode == 30104){
                            getGoodsStats();
                            showErrorDialog(R.string.flashsale_qualified_sold_out);
                        }else if(errorCode == 30103){
                            toHandleAction(GoodsAction.flashsale_qualify,false);
                            showErrorDialog(R.string.flashsale_qualified_end);
                        }else {
                            showErrorDialog(R.string.flashsale_qualified_fail);
                            toHandleAction(GoodsAction.flashsale_qualify,true);
                        }
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // The loading dialog closes after success and after failure alike.
                        loadDialog.dismiss();
                    }
                });
        subscriptions.add(s);
    }

    private void setIsFlashSaleProcessing(){
        if(goodsModel == null){
            isFlashSaleProcessing = false;
        }
        MallPromotionPojo mallPromotionPojo = goodsModel.getPromotion_info().getRecommendPromotion();
        // A flash sale runs when the recommended promotion has type 3, the goods status is not 4,
        // and now (in seconds) lies within [start, end). Example: start 1000, end 2000, now 1500
        // gives true and sets salePromotionID to the promotion's id; now 2000 gives false.
        boolean hasFlashSale = (mallPromotionPojo != null && mallPromotionPojo.getType() == 3 && goodsModel.getStatus() != 4);
        if(hasFlashSale){
            boolean isInTime = mallPromotionPojo.getEndTime() - System.currentTimeMillis() / 1000 > 0
                    && mallPromotionPojo.getStartTime() - System.currentTimeMillis()/1000 <= 0;
            if(isInTime){
                salePromotionID = mallPromotionPojo.getId();
                isFlashSaleProcessing = true;
            }else{
                isFlashSaleProcessing = false;
            }
        }else{
            isFlashSaleProcessing = false;
        }

    }

    @Override
    public void toGoodsNormal() {
        // Reopens the same goods as a common sale without a promotion.
        goActivity1(mActivity,goodsId,"common",0);
    }

    /**
     * 根据页码获取页面名称
     *
     * @param position
     * @return
     */
    private String getPageName(int position) {
        // position must be 0–3, the indexes of pageName.
        return pageName[position];
    }
}
