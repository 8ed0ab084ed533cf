/*
 * Shows the goods of one promotion in a two-column pull-to-refresh grid, with a header and a
 * bottom bar that describe the redemption condition, and a popup for choosing redemption items. At
 * start the condition request and the first goods page are both issued without waiting on each
 * other. The condition response sets the bottom bar state and the buyLimit handed to the popup.
 * Load-more bumps page before the request and rolls it back if the request fails or finds nothing.
 * Cart additions go either straight to the cart API or through a spec picker, and their results
 * come back through EventBus events, which is why the activity registers in onCreate and
 * unregisters in onDestroy.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.support.v4.util.ArrayMap;
import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.factorys.MessageFactory;
import com.cytevan.core.business_center.models.mall.GoodsItemModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.network.MallCartApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.RxThrowable;
import com.cytevan.core.business_center.utils.BadgePointUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.anims.AppearDropAnimation;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.BadgeView;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;
import com.cytevan.mall.adapter.GoodsRecyclerAdapter;
import com.cytevan.mall.adapter.index_section.GoodsViewHolder;
import com.cytevan.mall.event.UpdateCartContentEvent;
import com.cytevan.mall.event.UpdateCartEvent;
import com.cytevan.mall.model.GoodsSearchResultModel;
import com.cytevan.mall.model.PremiumConditionModel;
import com.cytevan.mall.model.PromotionGoodsItemModel;
import com.cytevan.mall.network.MallApi;
import com.cytevan.mall.network.MallGoodsApi;
import com.cytevan.mall.network.PromotionApi;
import com.cytevan.mall.util.GoodsSpecHelper;
import com.cytevan.mall.util.PointUtil;
import com.cytevan.mall.view.popup.PremiumGoodsItemPopupWindow;
import com.cytevan.mall.view.activity.GoodsDetailActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

@Deprecated
public class PremiumGoodsListActivity extends BusinessBaseActivity implements Toolbar.OnMenuItemClickListener, IXListViewListener, GoodsViewHolder.OnCartButtonListener, PremiumGoodsItemPopupWindow.OnSelectListener {
    @BindView(R2.id.tv_premiumgoodslist_complete)
    TextView tvPremiumgoodslistComplete;
    @BindView(R2.id.tv_premiumgoodslist_text)
    TextView tvPremiumgoodslistText;
    @BindView(R2.id.tv_premiumgoodslist_price)
    TextView tvPremiumgoodslistPrice;
    @BindView(R2.id.tv_premiumgoodslist_submit)
    TextView tvPremiumgoodslistSubmit;
    @BindView(R2.id.prs_list)
    PullToRefreshRecyclerView prsList;
    @BindView(R2.id.cl_premiumgoodslist_bottom)
    ConstraintLayout clPremiumgoodslistBottom;
    /**
     * Built in initAllData on this window, started at endX/endY after a cart success, and ended in
     * onDestroy.
     */
    private AppearDropAnimation appearDropAnimation;
    /**
     * endX and endY are the drop animation's target in pixels; they stay 0 until the runnable
     * posted in onCreateOptionsMenu runs.
     */
    private int endX;
    private int endY;

    /**
     * Created on the first submit click after login and then reused, so its listener is set only
     * once.
     */
    PremiumGoodsItemPopupWindow premiumGoodsitemPopupWindow;
    /**
     * Inflated in initAllData and added as the list header; initSalesPromotions looks up the tag,
     * image and title views inside it, so it must exist before a condition response arrives.
     */
    View headView = null;
    List<GoodsModel> goodsList = new ArrayList<>();
    GoodsRecyclerAdapter mAdapter;
    BadgeView carBadgeView;
    /**
     * Index of the last loaded page, or -1 before the first top refresh succeeds; a successful top
     * refresh resets it to 0 and load-more increments it.
     */
    int page = -1;
    //mark click item position
    int clickCartPosition = -1;
    //max_limit
    int buyLimit = -1;
    /**
     * Read from the "promotion_id" extra and passed to every request, to the popup and to each
     * tracking call.
     */
    String promotionID;
    /**
     * Set just before the cart post in addPromotionGoodsItemToCart and read later in that post's
     * response callback, which is why it is a field rather than a local.
     */
    private boolean showCartAnimation;

    /**
     * Values returned by getPremiumStatus and branched on in initSalesPromotions to pick the
     * bottom bar's text, colour and visibility.
     */
    static class PremiumStatus {
        static final int STATUS_IDLE = 0;
        static final int STATUS_CONDITION_MET = 1;
        static final int STATUS_SELECTED = 2;
        static final int STATUS_ENDED = 3;
    }

    /**
     * Opens the list without auto-opening the redemption popup.
     */
    public static void goActivity(Activity activity, String promotionId) {
        goActivity(activity, promotionId, false);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance in the task; when
     * showGoodsitemSelect is true, initSalesPromotions simulates one submit click after the
     * condition loads.
     */
    public static void goActivity(Activity activity, String promotionId, boolean showGoodsitemSelect) {
        startGoActivity(activity, new Intent(activity, PremiumGoodsListActivity.class).putExtra("promotion_id", promotionId).putExtra("showGoodsitemSelect", showGoodsitemSelect).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Returns false so toolbar menu clicks are not consumed here; the cart item is handled in
     * onOptionsItemSelected instead.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.premiumgoodslist_main;
    }

    @Override
    public void findViewByIds() {
    }

    /**
     * The adapter, layout manager and header are set up before the two requests are issued,
     * because both responses write into them.
     */
    @Override
    public void initAllData() {
        appearDropAnimation = new AppearDropAnimation(getWindow());
        promotionID = getIntent().getStringExtra("promotion_id");
        headView = LayoutInflater.from(mContext).inflate(R.layout.premiumgoodslistactivity_head, null);
        mAdapter = new GoodsRecyclerAdapter(mActivity, this.goodsList);
        // Two columns, so each row holds two goods cards below the header.
        prsList.setLayoutManager(new GridLayoutManager(mActivity, 2));
        prsList.setOnXListViewListener(this);
        // Enables both pull-down refresh and pull-up load-more, which reach onRefresh and
        // onLoadMore through the listener set just above.
        prsList.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        prsList.addHeaderView(headView);
        prsList.setAdapter(mAdapter);
        getPromotionCondition(promotionID);
        // Offset 0 with Update.Top replaces the list contents and resets page to 0 on success.
        getGoodsList(0, Update.Top);
        setTitle("加价换购");
    }

    @Override
    public void initListener() {
        mAdapter.setCartButton(this);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is used directly as an index into goodsList, so any position at or
                // beyond its size is ignored.
                if(position<goodsList.size()){
                    GoodsModel returnGoodsModel = goodsList.get(position);
                    if (returnGoodsModel != null) {
                        // Only the goods id is passed; the remaining detail arguments are left as
                        // null or 0.
                        GoodsDetailActivity.goActivity(mActivity,returnGoodsModel.getGoods_id(), null, 0, null, null);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent(UpdateCartEvent) receive the events this activity posts from
        // getOnlyOnShelfItem.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cart item opens the cart and logs two tracking events; the superclass result is
        // still returned for every item.
        if(item.getItemId()==R.id.cart){
            CartActivity.goActivity(mActivity);
            EventStatisticsUtil.onUMEvent("clickShoppingCartButtonOnPremiumConditionListPage");
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("加价换购列表页").pageParam(promotionID).action("点击购物车").build());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cart, menu);
        // Posting defers the lookup to a later pass of the main thread, after the inflated menu
        // has been attached to the toolbar and the toolbar has a size.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                // The last toolbar child is expected to be the action menu; its first child
                // anchors the badge. If it is not an ActionMenuView, carBadgeView stays unset.
                if (mToolbar.getChildAt(mToolbar.getChildCount() - 1) instanceof ActionMenuView) {
                    carBadgeView = BadgePointUtil.getCartBadge(mActivity, ((ActionMenuView) mToolbar.getChildAt(mToolbar.getChildCount() - 1)).getChildAt(0));
                    carBadgeView.setBadgeMargin(0, 6, 5, 0);
                }
                // endX is the screen width minus the dp30 dimension and endY is half the toolbar's
                // bottom; for example, a 1080 px screen with a 90 px dimension and a 168 px
                // toolbar bottom gives (990, 84).
                endX = XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp30);
                endY = mToolbar.getBottom() / 2;
                PointUtil.setPointCount(MessageType.unreadcart, carBadgeView);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A null condition leaves the header, the bottom bar and buyLimit exactly as they were.
     */
    private void initSalesPromotions(PremiumConditionModel premiumCondition) {
        if (premiumCondition != null) {
            buyLimit = premiumCondition.getBuy_limit();
            ImageView ivPremiumgoodslistImage = headView.findViewById(R.id.iv_premiumgoodslist_image);
            ivPremiumgoodslistImage.setVisibility(View.GONE);
            ImageView ivPremiumgoodslistTag = headView.findViewById(R.id.iv_premiumgoodslist_tag);
            XImageLoader.get().load(ivPremiumgoodslistTag, premiumCondition.getTag_image());
            TextView tvPremiumgoodslistTitle = headView.findViewById(R.id.tv_premiumgoodslist_title);
            tvPremiumgoodslistTitle.setText(premiumCondition.getTitle());

            // The redemption price is formatted to two fraction digits after the label.
            tvPremiumgoodslistPrice.setText("加价金额:￥" + XDecimalUtil.fractionDigits(premiumCondition.getBought_price(), 2));

            // Each status fills the bottom bar differently; the idle and condition-met texts are
            // built from amount_min and premium_price_min.
            int premiumStatus = getPremiumStatus(premiumCondition);
            if(premiumStatus==PremiumStatus.STATUS_IDLE){
                tvPremiumgoodslistComplete.setVisibility(View.GONE);
                clPremiumgoodslistBottom.setVisibility(View.VISIBLE);
                tvPremiumgoodslistText.setText("买满"+premiumCondition.getAmount_min()+"元，加价"+premiumCondition.getPremium_price_min()+"元即可换购");
                tvPremiumgoodslistSubmit.setText("查看换购");
                tvPremiumgoodslistSubmit.setBackgroundColor(XResourcesUtil.getColor(R.color.orange_ff9500));
            }else if(premiumStatus==PremiumStatus.STATUS_CONDITION_MET){
                tvPremiumgoodslistComplete.setVisibility(View.GONE);
                clPremiumgoodslistBottom.setVisibility(View.VISIBLE);
                tvPremiumgoodslistText.setText("已满足条件，请选择加价换购商品");
                tvPremiumgoodslistSubmit.setText("加价换购");
                tvPremiumgoodslistSubmit.setBackgroundColor(XResourcesUtil.getColor(R.color.pink_ff4066));
            }else if(premiumStatus==PremiumStatus.STATUS_SELECTED){
                tvPremiumgoodslistComplete.setVisibility(View.GONE);
                clPremiumgoodslistBottom.setVisibility(View.VISIBLE);
                tvPremiumgoodslistText.setText("已满足条件，已选购");
                tvPremiumgoodslistSubmit.setText("查看换购");
                tvPremiumgoodslistSubmit.setBackgroundColor(XResourcesUtil.getColor(R.color.orange_ff9500));
            }else {
                //premiumStatus is STATUS_ENDED
                tvPremiumgoodslistComplete.setVisibility(View.VISIBLE);
                // The ended state shows the completion label in place of the whole bottom bar.
                clPremiumgoodslistBottom.setVisibility(View.GONE);
            }

            // Removing the extra makes the auto-open happen once, so later condition reloads
            // (refresh or cart posts) do not reopen the popup; the 500 ms delay runs the click on
            // the main thread after the bar has been filled.
            if (getIntent().getBooleanExtra("showGoodsitemSelect", false)) {
                getIntent().removeExtra("showGoodsitemSelect");
                tvPremiumgoodslistSubmit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onClick(tvPremiumgoodslistSubmit);
                    }
                }, 500);
            }
        }
    }

    @OnClick({R2.id.tv_premiumgoodslist_submit})
    void onClick(View view) {
        // The popup is only opened inside the LoginSuccess callback of onLoginIsSuccessClick.
        if (view.getId() == R.id.tv_premiumgoodslist_submit) {
            UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, new UserDataUtil.UserIsLoginInterface() {
                @Override
                public void LoginSuccess() {
                    // Lazily created with this activity as its listener, so confirmed selections
                    // arrive at onSelectData.
                    if (premiumGoodsitemPopupWindow == null) {
                        premiumGoodsitemPopupWindow = new PremiumGoodsItemPopupWindow(mActivity, promotionID);
                        premiumGoodsitemPopupWindow.setOnSelectListener(PremiumGoodsListActivity.this);
                    }
                    // buyLimit is still -1 here if no condition response has set it yet.
                    premiumGoodsitemPopupWindow.show(buyLimit);
                    EventStatisticsUtil.onUMEvent("clickRedemptionButtonOnPremiumConditionListPage");
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("加价换购列表页").pageParam(promotionID).action("点击换购按钮").build());
                }
            });
        }
    }
   //判断当前加价换购的状态
    private int getPremiumStatus(PremiumConditionModel premiumCondition){
        // The status defaults to idle, which covers a null condition and any buy_limit of 0 or
        // less. For example, buy_limit 2 with premium_item_count 1 gives selected, and count 0
        // gives condition met. With buy_limit 2 and a negative count, it stays idle.
        int currentStatus=PremiumStatus.STATUS_IDLE;
        if(premiumCondition!=null){
            // Milliseconds are divided by 1000 to compare with end_time in seconds; the test is
            // strict, so at exactly end_time the promotion is not yet ended.
            if((System.currentTimeMillis() / 1000)>premiumCondition.getEnd_time()){
                currentStatus=PremiumStatus.STATUS_ENDED;
            }else {
                if(premiumCondition.getBuy_limit()>0 && premiumCondition.getPremium_item_count()>0){
                    currentStatus=PremiumStatus.STATUS_SELECTED;
                }else if(premiumCondition.getBuy_limit()>0 && premiumCondition.getPremium_item_count()==0){
                    currentStatus=PremiumStatus.STATUS_CONDITION_MET;
                }
            }
        }
        return currentStatus;
    }

    void getPromotionCondition(String promotionId) {
        // Runs at start, on refresh, after each redemption cart post and after each successful
        // add-to-cart event, so the bottom bar always reflects the server's latest condition.
        RxRetrofit.Builder.newBuilder(mActivity).build()
                .load(PromotionApi.getPromotionCondition(promotionId))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        PremiumConditionModel premiumCondition = (PremiumConditionModel) object;
                        showPremiumCondition(premiumCondition);
                    }

                    public void showPremiumCondition(PremiumConditionModel premiumCondition) {
                        initSalesPromotions(premiumCondition);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                    }
                });
    }

    /**
     * offset is sent to the API; updateType decides whether the response replaces or extends
     * goodsList and whether page must be rolled back on failure.
     */
    private void getGoodsList(final int offset, final Update updateType) {

        Subscription subscription = RxRetrofit.Builder.newBuilder(mContext).build()
                .load(MallGoodsApi.getPromotionGoodsList(promotionID,offset))
                .compose(RxHelper.<GoodsSearchResultModel>applySchedule())
                .subscribe(new RxSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        GoodsSearchResultModel goodsSearchResultModel = (GoodsSearchResultModel) object;
                        handleResult(goodsSearchResultModel);
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        // For load-more, the increment done in onLoadMore is undone, so the next
                        // pull asks for the same offset again; for example, page 2 is incremented
                        // to 3, nothing is found, and page returns to 2.
                        if (updateType != Update.Top) {
                            page--;
                        }
                    }

                    public void handleResult(GoodsSearchResultModel goodsSearchResultModel) {
                        // The list is cleared and notified before the new items are added, and
                        // page restarts at 0 so load-more continues from offset 24.
                        if (updateType == Update.Top) {
                            goodsList.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            page = 0;
                        }
                        // New goods are appended in response order, for both refresh and
                        // load-more.
                        goodsList.addAll(goodsSearchResultModel.getGoodsList());

                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFinally() {
                        // Ends the pull indicator in both directions and dismisses any progress
                        // dialog, whether the request succeeded or not.
                        super.onFinally();
                        prsList.onRefreshComplete();
                        dismissProgressDialog();
                    }
                    @Override
                    protected void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        if (updateType != Update.Top) {
                            page--;
                        }
                    }
                });
        // Kept in the base class's subscriptions collection together with the other requests.
        subscriptions.add(subscription);

    }

    /**
     * Each selected item becomes a premium_optional_id[id] key with value "1" in a single cart
     * post; a null list sends nothing.
     */
    private void addPromotionGoodsItemToCart(List<PromotionGoodsItemModel> premiumItems) {
        if (premiumItems != null) {
            ArrayMap<String, String> arrayMap = new ArrayMap();
            for (PromotionGoodsItemModel promotionGoodsItem : premiumItems) {
                arrayMap.put("premium_optional_id[" + promotionGoodsItem.getId() + "]", "1");
            }

            // An empty selection while the popup still lists items sends the first listed item
            // with "0" and turns the animation off. For example, with popup items A and B
            // deselected, the map is {premium_optional_id[A]: "0"}.
            if (arrayMap.isEmpty() && premiumGoodsitemPopupWindow != null && !premiumGoodsitemPopupWindow.getPromotionGoodsItems().isEmpty()) {
                arrayMap.put("premium_optional_id[" + premiumGoodsitemPopupWindow.getPromotionGoodsItems().get(0).getId() + "]", "0");
                //取消全部加价换购商品,不显示购物车动画，直接刷新页面
                showCartAnimation=false;
            }else {
                showCartAnimation=true;
            }
            // On success the cart content event is posted and the condition is reloaded so the
            // bottom bar switches between condition met and selected; the drop animation plays
            // only for additions.
            Subscription subscription = RxRetrofit.Builder.newBuilder(mContext).build()
                    .load(MallCartApi.postCart(arrayMap))
                    .compose(RxHelper.applySchedule())
                    .subscribe(new RxSubscriber() {
                        @Override
                        public void onNext(Object object) {
                            Void param = (Void) object;
                            onCartPosted(param);
                        }

                        public void onCartPosted(Void param) {
                            UpdateCartContentEvent updateCartEvent = new UpdateCartContentEvent();
                            EventBus.getDefault().post(updateCartEvent);
                            getPromotionCondition(promotionID);
                            if(showCartAnimation){
                                appearDropAnimation.start(endX, endY);
                            }
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    @Override
    public void onRefresh() {
        // Both the condition and the first goods page are re-requested, matching the start-up
        // sequence.
        getPromotionCondition(promotionID);
        getGoodsList(0, Update.Top);
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the multiply, so offsets advance in steps of 24; for example,
        // page 2 becomes 3 and requests offset 72.
        getGoodsList(++page * 24, Update.Bottom);
    }

    @Override
    public void onSelectData(List<PromotionGoodsItemModel> promotionGoodsItems) {
        // Confirmed popup selections go straight to the redemption cart post.
        addPromotionGoodsItemToCart(promotionGoodsItems);
    }

    @Override
    public void onClickCart(View view, GoodsModel goodsModel, int position) {
        // The tapped position is remembered so a failed add can update that card's status in
        // onEvent.
        clickCartPosition = position;
        getOnlyOnShelfItem(goodsModel);
    }

    private void showPopView(final GoodsModel goodsModel) {
        // A null goods model is ignored; otherwise the spec picker opens for the goods.
        if (goodsModel != null) {
            GoodsSpecHelper.INSTANCE.openOldSpecView(mActivity, goodsModel);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        // Every key, back or not, is passed to the superclass unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * EventBus delivers UpdateCartEvent here through the onEvent method name. The success path
     * animates, logs, updates the badge and reloads the condition; the failure path only updates
     * one card.
     */
    public void onEvent(UpdateCartEvent updateCartEvent) {
        if (updateCartEvent.success) {
            appearDropAnimation.start(endX, endY);
            EventStatisticsUtil.onUMEvent("clickCartButtonOnPremiumConditionListPage");
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("加价换购列表页").pageParam(promotionID).action("点击加入购物车").build());
            //更新角标显示,并重新获取加价换购活动状态
            PointUtil.setPointCount(updateCartEvent.count, carBadgeView);
            getPromotionCondition(promotionID);
        } else {
            // goodsList is indexed by the raw position, but the adapter position is shifted by the
            // header count; for example, with one header, position 3 is notified as item 4.
            if (clickCartPosition != -1) {
                if(mAdapter!=null && clickCartPosition < goodsList.size()){
                    // goodsStatus comes from onError in getOnlyOnShelfItem: error 30104 maps to
                    // status 2 and error 30106 maps to status 3.
                    goodsList.get(clickCartPosition).setStatus(updateCartEvent.goodsStatus);
                    mAdapter.notifyItemChanged(clickCartPosition+mAdapter.getHeaderCount());
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the "enter" hit in onResume so each visible period of the page is tracked.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("加价换购列表页").pageParam(promotionID).action("out").build());
    }
    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, then the drop animation is ended if initAllData
        // created it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (appearDropAnimation != null) {
            appearDropAnimation.end();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("加价换购列表页").pageParam(promotionID).action("enter").build());
    }

    private void getOnlyOnShelfItem(final GoodsModel goodsModel) {
        // Only sale_mode 0 tries the direct add; any other mode opens the spec picker.
        if (goodsModel.getSale_mode() == 0) {
            // Error toasts are off only for this item lookup; the chained cart post below is built
            // with the default builder.
            Subscription subscription = RxRetrofit.Builder.newBuilder(mContext).setErrorToastShown(false).build()
                    .load(MallApi.getOnlyOnShelfItem(goodsModel.getGoods_id()))
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends GoodsItemModel>>() {
                        @Override
                        public Observable<? extends GoodsItemModel> call(Throwable throwable) {
                            // Any failure of the item lookup is replaced by code 20101, which
                            // onError turns into opening the spec picker rather than a toast.
                            return Observable.error(new RxThrowable(20101, "getOnlyOnShelfItem fail"));
                        }
                    })
                    .flatMap(new Func1<GoodsItemModel, Observable<Void>>() {
                        @Override
                        public Observable<Void> call(GoodsItemModel goodsItemModel) {
                            // An item with a non-empty item_id is posted as
                            // premium_condition_id[item_id] = "1"; a null or id-less item also
                            // ends in 20101.
                            if (goodsItemModel != null && !XTextUtil.isEmpty(goodsItemModel.getItem_id())) {
                                ArrayMap<String, String> arrayMap = new ArrayMap();
                                arrayMap.put("premium_condition_id[" + goodsItemModel.getItem_id() + "]", "1");
                                // Errors from this cart post happen after onErrorResumeNext, so
                                // codes such as 30104 and 30106 reach onError unchanged.
                                return RxRetrofit.Builder.newBuilder(mContext).build().load(MallCartApi.postCart(arrayMap));
                            }
                            return Observable.<Void>error(new RxThrowable(20101, ""));
                        }
                    })
                    .compose(RxHelper.<Void>applySchedule())
                    .subscribe(new RxSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            Void param = (Void) o;
                            onItemAddedToCart(param);
                        }
                        @Override
                        public void onStart() {
                            // The progress dialog shown here is dismissed in onFinally.
                            showProgressDialogLoading();
                        }
                        public void onItemAddedToCart(Void aVoid) {
                            // The unread cart count is incremented locally by one (for example, 3
                            // becomes 4) and carried in a success event; onEvent then updates the
                            // badge and plays the animation.
                            int count = MessageFactory.getInstance().getCount(MessageType.unreadcart) + 1;
                            MessageFactory.getInstance().setCount(MessageType.unreadcart, count);
                            UpdateCartEvent updateCartEvent = new UpdateCartEvent();
                            updateCartEvent.count = count;
                            updateCartEvent.success = true;
                            EventBus.getDefault().post(updateCartEvent);
                        }

                        @Override
                        protected void onDataNotFound() {
                            // A lookup that finds no data falls back to the spec picker, like code
                            // 20101.
                            showPopView(goodsModel);
                        }

                        @Override
                        protected void onFinally() {
                            dismissProgressDialog();
                        }

                        @Override
                        protected void onError(int errorCode, String message) {
                            // Error 20101 opens the spec picker. Errors 30104 and 30106 post a
                            // failure event that marks the tapped card and also show the message.
                            // Any other code only shows the message.
                            if (errorCode == 20101) {
                                showPopView(goodsModel);
                            } else if (errorCode == 30104 || errorCode == 30106) {
                                UpdateCartEvent updateCartEvent = new UpdateCartEvent();
                                updateCartEvent.success = false;
                                updateCartEvent.goodsStatus = (errorCode == 30104 ? 2 : 3);
                                EventBus.getDefault().post(updateCartEvent);
                                XToastUtil.showToast(message);
                            } else {
                                XToastUtil.showToast(message);
                            }
                        }
                    });

            subscriptions.add(subscription);
        } else {
            // Goods with a non-zero sale_mode skip the direct add and always use the spec picker.
            showPopView(goodsModel);
        }
    }

}
