/*
 * Shows one order's details: a header with status, address, receipt, price breakdown, times and
 * per-package cards, followed by a two-column grid of recommended goods that loads more pages on
 * scroll. The presenter loads the order and the recommendations, then calls back through
 * updateOrderView, cancelOrderComplete, notifyListView and onLoadDataComplete. updateOrderView
 * hands the order to OrderActionHelper before initHeadView rebuilds the header, so the action
 * buttons act on the current order. Button taps, package cards and the confirm-receipt dialogs
 * send user choices to OrderActionHelper or FinishShippingDialog, and a successful receipt
 * confirmation reloads the order. An UpdateOrderEvent only sets a flag; the actual reload waits
 * for the next onResume.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.enums.OrderAction;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.domain.bean.GuideBoxBean;
import com.cytevan.core.business_center.domain.interactor.GuideBoxUseCase;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.utils.ChatUtil;
import com.cytevan.core.business_center.utils.ClickUtils;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.business_center.widgets.GuideBoxView;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.core.support.widgets.DrawableCenterTextView;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.PriceDetailAdapter;
import com.cytevan.mall.adapter.StaggeredGoodsAdapter;
import com.cytevan.mall.adapter.StaggeredGoodsRecommendAdapter;
import com.cytevan.mall.adapter.index_section.SpaceItemDecoration;
import com.cytevan.mall.event.UpdateOrderEvent;
import com.cytevan.mall.factory.ActionViewHelper;
import com.cytevan.mall.factory.OrderActionHelper;
import com.cytevan.mall.interfaces.OnFinishShippingActionListener;
import com.cytevan.mall.model.OrderCommentBean;
import com.cytevan.mall.model.OrderModel;
import com.cytevan.mall.model.OrderPackageModel;
import com.cytevan.mall.model.OrderStatusBean;
import com.cytevan.mall.presenter.FinishShippingBean;
import com.cytevan.mall.presenter.FinishShippingDialogPresenter;
import com.cytevan.mall.presenter.OrderDetailPresenter;
import com.cytevan.mall.presenter.OrderDetailProtocol;
import com.cytevan.mall.util.GoodsSpecHelper;
import com.cytevan.mall.view.OrderDetailReceiptView;
import com.cytevan.mall.view.activity.OrderReviewsActivity;
import com.cytevan.mall.view.dialog.FinishShippingDialog;
import com.cytevan.mall.view.dialog.ToCommentBean;
import com.cytevan.mall.view.dialog.ToCommentDialog;
import com.cytevan.mall.view.order.AddressView;
import com.cytevan.mall.view.order.OrderPackageView;
import com.cytevan.mall.view.order.OrderStatusView;
import com.cytevan.mall.view.popup.NotesPopupWindow;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the presenter's view, the order-action callback target, the package cards' listener and
 * the confirm-receipt dialog's listener, all at once.
 */
public class MyOrderDetailActivity extends NewBaseMvpActivity<OrderDetailPresenter> implements OrderActionHelper.OnOrderActionListener, OrderDetailProtocol.View, OnFinishShippingActionListener, FinishShippingDialogPresenter.FinishShippingListener {

    @BindView(R.id.rv_goods)
    RecyclerView rv;
    @BindView(R.id.ll_actions)
    LinearLayout lyActions;
    @BindView(R.id.refreshLayout)
    BaseRefreshLayout refreshLayout;

    private StaggeredGoodsAdapter adapter;

    /**
     * Holds the "orderId" extra read in initView. It is passed to every package card and used as
     * the page parameter of every tracking hit.
     */
    private String id_2 = "";
    /**
     * Holds the last model given to initHeadView. It is null until the first load arrives, which
     * is why doAction checks it.
     */
    private OrderModel orderModel;
    /**
     * When true, the first header build opens the pay flow. payAction clears the flag so later
     * reloads don't reopen it.
     */
    private boolean initPay = false;//是否唤起支付窗口
    /**
     * Set only by the five-argument goActivity overload. It is copied into every OrderBean handed
     * to OrderActionHelper.
     */
    private String useWallet = null;

    /**
     * head view
     */
    View head;
    OrderStatusView orderStatusView;
    AddressView addressView;
    TextView tvPayPrice, tvOrdersn, tvCreateTime, tvPayTime, tvPayMode, tvReceiptUseTip;
    LinearLayout stubOrderItems;
    TextView tvOrderNote;
    DrawableCenterTextView tvChat;
    OrderDetailReceiptView rlReceipt;
    GuideBoxView vGuideBox;

    RecyclerView rvPriceDetail;
    OrderActionHelper orderActionHelper;

    /**
     * Set by onEvent and consumed in onResume, so an update that arrives while the page is in the
     * background triggers a single reload on return.
     */
    private boolean needRefresh;//用于判断当前页面订单是否需要刷新

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Delegates with request code -1000 and without a use_wallet extra.
     */
    public static void goActivity(Activity activity, String orderId, boolean initPay) {
        goActivity(activity, orderId, initPay, -1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy. Without it, onEvent would
        // never receive UpdateOrderEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        getSupportActionBar().setTitle("订单详情");


        // The view is inflated with no parent, so no layout params come from XML. They are set
        // explicitly, using the staggered-grid type because the header is added to that grid's
        // adapter.
        head = LayoutInflater.from(mContext).inflate(R.layout.view_order_detail_head, null);
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        head.setLayoutParams(layoutParams);

        orderStatusView = XViewUtil.findById(head, R.id.v_order_status);
        addressView = XViewUtil.findById(head, R.id.v_address);


        tvPayPrice = XViewUtil.findById(head, R.id.tv_pay_price);
        tvOrderNote = XViewUtil.findById(head, R.id.tv_order_note);
        tvOrdersn = XViewUtil.findById(head, R.id.tv_order_sn);
        tvCreateTime = XViewUtil.findById(head, R.id.tv_create_time);
        tvPayTime = XViewUtil.findById(head, R.id.tv_pay_time);
        tvChat = XViewUtil.findById(head, R.id.tv_service);
        tvPayMode = XViewUtil.findById(head, R.id.tv_pay_mode);
        rlReceipt = XViewUtil.findById(head,R.id.odr_receipt);
        stubOrderItems = XViewUtil.findById(head, R.id.stub_orderitem);
        rvPriceDetail = XViewUtil.findById(head, R.id.rvPriceDetail);
        rvPriceDetail.setLayoutManager(new LinearLayoutManager(mContext));
        tvReceiptUseTip = XViewUtil.findById(head,R.id.tvReceiptUseTip);
        vGuideBox = XViewUtil.findById(head,R.id.vGuideBox);

        id_2 = getIntent().getStringExtra("orderId");
        useWallet = getIntent().getStringExtra("use_wallet");
        initPay = getIntent().getBooleanExtra("initPay", false);
        // The mode value 2 matches the one passed to each OrderPackageView in initHeadView.
        orderActionHelper = new OrderActionHelper(mContext, this, 2);

        // The adapter shares the presenter's data list, so notifyListView only has to call
        // notifyDataSetChanged after the presenter changes that list.
        adapter = new StaggeredGoodsAdapter(mContext, getPresenter().getData());
        adapter.addHeader(head);
        //初始化商品相关展示

        rvPriceDetail.setFocusableInTouchMode(false);
        rvPriceDetail.requestFocus();

        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration();
        // The header occupies adapter position 0, so every presenter index is shifted by one. For
        // example, if recommendations start at data index 3, the decoration starts at adapter
        // position 4.
        itemDecoration.setRecommendGoodsStartPosition(getPresenter().getRecommendGoodsStartPosition() + 1);
        rv.addItemDecoration(itemDecoration);
        rv.setAdapter(adapter);

        // Pull-to-refresh is off and load-more is on. onLoadDataComplete later re-sets load-more
        // from hasMore.
        refreshLayout.setEnableMode(false, true);
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {

            @Override
            public void onRefresh(@NotNull BaseRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(@NotNull BaseRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Each load-more requests the next batch of recommendations; onLoadDataComplete
                // ends the spinner.
                getPresenter().loadGoodsRecommend();
            }
        });

        // Uses the online "receipt_tip" value, falling back to the bundled string when no value is
        // configured.
        tvReceiptUseTip.setText(OnlineConfigUtil.getParams(mContext,"receipt_tip", XResourcesUtil.getString(R.string.receipt_use_tip)));

        // The guide box appears only when a bean exists for the "orderDetail" key; otherwise it is
        // hidden.
        GuideBoxBean guideBoxBean =  GuideBoxUseCase.Factory.get().getGuideBox("orderDetail");
        if(guideBoxBean!=null){
            vGuideBox.setVisibility(View.VISIBLE);
            vGuideBox.setData(guideBoxBean);
        }else{
            vGuideBox.setVisibility(View.GONE);
        }

        // Runs after the adapter and header views exist, because it attaches listeners to both.
        setListener();
        // The order and the first page of recommendations are requested in parallel; each result
        // arrives through its own callback.
        getPresenter().loadOrder();
        getPresenter().loadGoodsRecommend();
    }

    /**
     * 初始化头部订单信息
     *
     * @param model
     */
    private void initHeadView(OrderModel model) {
        // The field is stored even when null; a null model leaves the header as it was.
        orderModel = model;
        if (orderModel != null) {

            // The status tip is shown only when status_code is 0; for any other code an empty tip
            // is passed.
            OrderStatusBean orderStatusBean = new OrderStatusBean(orderModel.getStatus_text(), orderModel.getStatus_code() == 0 ? orderModel.getStatus_tip() : "", orderModel.getTime_out());
            orderStatusView.setData(orderStatusBean, lyActions);
            addressView.setData(orderModel.getShipping_address());

            if(orderModel.receipt != null && orderModel.receipt.isEnable_receipt()){
                rlReceipt.setVisibility(View.VISIBLE);
                rlReceipt.setData(orderModel.receipt);
            }else{
                rlReceipt.setVisibility(View.GONE);
            }

            // The list gets a fixed height of one dp25 row per price line plus dp30 for the title.
            // For example, 3 price lines give 3×25 + 30 = 105 dp, converted to pixels.
            int itemHeight = orderModel.getPrice_detail().size() * XResourcesUtil.getDimensionPixelSize(R.dimen.dp25) + XResourcesUtil.getDimensionPixelSize(R.dimen.dp30);//30为title的高度，25为其他的默认高度
            rvPriceDetail.getLayoutParams().height = itemHeight;
            rvPriceDetail.setAdapter(new PriceDetailAdapter(mContext, orderModel.getPrice_detail()));
            // An empty pay mode leaves the text view unchanged.
            if (!XTextUtil.isEmpty(orderModel.getPay_mode())) {
                tvPayMode.setText(orderModel.getPay_mode());
            }

            //自动埋点
            EventStatisticsUtil.onEvent("enterOrderDetailsPage", "orderStatus", orderModel.getStatus_text());

            // The action bar is hidden when actions is null or empty; otherwise initActionsView
            // rebuilds its buttons.
            if (orderModel.actions != null) {
                //如果可用的按钮不为空
                if (!orderModel.actions.isEmpty()) {
                    initActionsView(orderModel);
                } else {
                    lyActions.setVisibility(View.GONE);
                }
            } else {
                lyActions.setVisibility(View.GONE);
            }

            tvPayPrice.setText(String.format("￥%s", XDecimalUtil.fractionDigits(orderModel.getPay_price())));


            // Runs after updateOrderView has set the helper's order, so the pay action uses this
            // order.
            if (initPay) {
                payAction();
            }

            if (XTextUtil.isEmpty(orderModel.getRemark())) {
                tvOrderNote.setVisibility(View.GONE);
            } else {
                tvOrderNote.setText(Html.fromHtml(XResourcesUtil.getString(R.string.mall_myorder_note, orderModel.getRemark())));
            }

            tvOrdersn.setText(Html.fromHtml(XResourcesUtil.getString(R.string.mall_myorder_sn, orderModel.getOrder_sn())));
            tvCreateTime.setText(Html.fromHtml(XResourcesUtil.getString(R.string.mall_myorder_createtime, TimeUtil.getStringFromTime(orderModel.getCreate_time(), "yyyy-M-d HH:mm"))));
            // A pay time of 0 hides the row.
            if (orderModel.getPay_time() != 0) {
                tvPayTime.setVisibility(View.VISIBLE);
                tvPayTime.setText(Html.fromHtml(XResourcesUtil.getString(R.string.mall_myorder_paytime, TimeUtil.getStringFromTime(orderModel.getPay_time(), "yyyy-M-d HH:mm"))));
            } else {
                tvPayTime.setVisibility(View.GONE);
            }

            // Clears the old cards first so a reload does not duplicate package cards.
            stubOrderItems.removeAllViews();

            for (OrderPackageModel packageModel : orderModel.getPackages()) {
                // Each package carries the order-level status text to its card.
                packageModel.setOrder_status_text(orderModel.getStatus_text());
                OrderPackageView orderPackageView = new OrderPackageView(mActivity);
                OrderCommentBean orderCommentBean = null;
                // Only packages the presenter flags as needing a comment get a comment bean; the
                // others get null.
                if (getPresenter().checkPackageNeedComment(packageModel)) {
                    orderCommentBean = getPresenter().getOrderCommentBean(packageModel.getId());
                }

                orderPackageView.setData(packageModel, 2, id_2, orderCommentBean);
                orderPackageView.setListener(this);

                stubOrderItems.addView(orderPackageView);
            }
        }
    }

    @Override
    public void openSpecView(GoodsModel goodsModel) {
        GoodsSpecHelper.INSTANCE.openOldSpecView(mActivity,goodsModel);
    }

    private void payAction() {
        // Cleared before the action runs so any later header rebuild skips the pay flow.
        initPay = false;
        // The root view R.id.main is passed to the helper, the same view the action buttons pass.
        orderActionHelper.handleOrderAction(mContext, OrderAction.pay, findViewById(R.id.main));
    }

    private void setListener() {
        // Tapping a recommended item here only records a tracking hit with the goods id.
        adapter.setOnClickGoodsListener(new StaggeredGoodsRecommendAdapter.OnClickGoodsListener() {
            @Override
            public void clickGoods(String goodsId) {

                //自动埋点
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情")
                        .pageParam(id_2)
                        .actionParam("goods_id", goodsId)
                        .action("点击猜你喜欢商品")
                        .isOutpoint("1")
                        .build());
            }

        });
        tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //自动埋点
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情")
                        .pageParam(id_2)
                        .action("点击联系客服")
                        .isOutpoint("1")
                        .build());
                EventStatisticsUtil.onEvent("clickCustomServiceButtonOnOrderDetailsPage","type","普通");
                // Opens the mall chat after the two tracking calls.
                ChatUtil.startMallChat(mContext);
            }
        });

        rlReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickReceiptInfoOnOrderDetailsPage");
                // Shows a centered notes popup with the receipt title, the "receipt_notes" key and
                // the description string.
                NotesPopupWindow notesPopupWindow = new NotesPopupWindow(mContext,R.string.receipt_notes_title,"receipt_notes",R.string.receipt_notes_desc);
                notesPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER,0,0);
            }
        });
    }

    @Override
    public void notifyListView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected OrderDetailPresenter initPresenter() {
        return new OrderDetailPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the helper so flows it started can finish. The null check
        // covers results that arrive before initView has created it.
        if (orderActionHelper != null) {
            orderActionHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Lets the helper release its own resources; orderStatusView is released the same way
        // below.
        orderActionHelper.onDestroy();
        if (orderStatusView != null) {
            orderStatusView.onDestroy();
        }
    }

    @Override
    public void updateOrderView(OrderModel orderModel) {
        // Builds a full OrderBean with id, price, status, serial number, timeout and wallet flag
        // before rebuilding the header.
        OrderActionHelper.OrderBean orderBean = new OrderActionHelper.OrderBean();
        orderBean.id = orderModel.getOrder_id();
        orderBean.pay_price = orderModel.getPay_price();
        orderBean.status_text = orderModel.getStatus_text();
        orderBean.order_sn = orderModel.getOrder_sn();
        orderBean.time_out = orderModel.getTime_out();
        orderBean.useWallet = useWallet;
        orderActionHelper.setOrderModel(orderBean);
        initHeadView(orderModel);
    }

    @Override
    public void cancelOrderComplete(OrderModel orderModel) {
        // After a cancel only id, status and wallet flag are set. RESULT_OK tells the caller the
        // order changed.
        OrderActionHelper.OrderBean orderBean = new OrderActionHelper.OrderBean();
        orderBean.id = orderModel.getOrder_id();
        orderBean.status_text = orderModel.getStatus_text();
        orderBean.useWallet = useWallet;
        orderActionHelper.setOrderModel(orderBean);
        setResult(RESULT_OK);
        initHeadView(orderModel);
    }

    @Override
    public void recycleOrderComplete() {
        // After recycling, this page has nothing to show, so it opens the order list and closes.
        OrderListActivity.goActivity(mActivity);
        finish();
    }

    @Override
    public void onPayComplete(PayType payType) {
        // A completed payment returns RESULT_OK to the caller and closes the page.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void cancelPreSaleOrder() {

    }

    @Override
    public void cancelFinalPayment() {

    }

    @Override
    public void doAction(OrderPackageModel model) {
        // Both the loaded order and the tapped package are required. The "location" parameter
        // marks this as the confirm-receipt tap under a package, as opposed to the bottom bar.
        if (orderModel != null && model != null) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情")
                        .pageParam(id_2)
                        .action("点击确认收货")
                        .actionParam("location", "包裹后")
                        .build());
            // Passes the tapped package plus all packages to the dialog; its presenter reports
            // back to onFinishShippingSuccess.
            FinishShippingBean finishShippingBean = new FinishShippingBean(orderModel.getOrder_id(), model, orderModel.getPackages());
            FinishShippingDialog finishShippingDialog = new FinishShippingDialog(mActivity, finishShippingBean, new FinishShippingDialogPresenter(MyOrderDetailActivity.this));
            finishShippingDialog.show();
        }
    }

    @Override
    public void onLoadDataComplete(boolean hasMore) {
        // Stops the load-more spinner; when hasMore is false, load-more is switched off.
        refreshLayout.finishRefreshOrLoadMore();
        refreshLayout.setEnableMode(false, hasMore);
    }

    /**
     * Starts the page without the use_wallet extra, so useWallet stays null.
     */
    public static void goActivity(Activity activity, String orderId, boolean initPay, int requestCode) {
        Intent intent = new Intent(activity, MyOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("initPay", initPay);
        BaseActivity.startGoActivity(activity, intent, requestCode);
    }

    /**
     * Sets use_wallet as well; it ends up in every OrderBean.
     */
    public static void goActivity(Activity activity, String orderId, boolean initPay, String useWallet, int requestCode) {
        Intent intent = new Intent(activity, MyOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("use_wallet", useWallet);
        intent.putExtra("initPay", initPay);
        BaseActivity.startGoActivity(activity, intent, requestCode);
    }

    public void onEvent(UpdateOrderEvent event) {
        // Only sets the flag. Several events before the next onResume still lead to one reload.
        needRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This "enter" hit pairs with the "out" hit in onPause, both keyed by the order id.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情")
                .pageParam(id_2)
                .action("enter")
                .build());
        // The flag is reset before loading so the next resume does not reload again without a new
        // event.
        if (needRefresh) {
            needRefresh = false;
            //刷新订单数据
            getPresenter().loadOrder();
        }
    }

    @Override
    protected void onPause() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情")
                .pageParam(id_2)
                .action("out")
                .build());
        // The "out" hit is sent before the superclass pause runs.
        super.onPause();
    }

    @Override
    public void toComment(String order_id) {
        // Looks up the comment bean by order id and opens the reviews page with it.
        OrderCommentBean orderCommentBean = getPresenter().getOrderCommentBean(order_id);
        OrderReviewsActivity.goActivity(mActivity, orderCommentBean);
    }

    @Override
    public void onFinishShippingAction() {
        //自动埋点
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情")
                .pageParam(id_2)
                .action("点击确认收货")
                .actionParam("location", "底部tabbar")
                .build());
        // Passes null as the package, unlike doAction, which passes the tapped one; the "location"
        // parameter marks the bottom bar.
        FinishShippingBean finishShippingBean = new FinishShippingBean(orderModel.getOrder_id(), null, orderModel.getPackages());
        FinishShippingDialog finishShippingDialog = new FinishShippingDialog(mActivity, finishShippingBean, new FinishShippingDialogPresenter(MyOrderDetailActivity.this));
        finishShippingDialog.show();
    }

    @Override
    public void onFinishShippingSuccess() {
        // Reloads the order so status and actions reflect the confirmed receipt.
        getPresenter().loadOrder();
    }

    private void initActionsView(OrderModel orderModel) {
        // Removes the previous buttons so a reload replaces them rather than appending.
        lyActions.removeAllViews();
        for (ActionModel action : orderModel.getActions()) {
            // Null entries in the action list are skipped.
            if (action != null) {
                View actionView = ActionViewHelper.createActionBtn(action, mContext);
                // The mapped OrderAction is stored as the tag, and the listener reads it back at
                // click time.
                actionView.setTag(OrderAction.getOrderAction(action.getAction()));
                // Debouncing keeps a quick double tap from firing the same order action twice.
                ClickUtils.applyGlobalDebouncing(actionView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderActionHelper.handleOrderAction(mContext, (OrderAction) actionView.getTag(), findViewById(R.id.main));
                    }
                });
                lyActions.addView(actionView);
            }
        }
    }

    @Override
    public void showToCommentDialog(@NotNull ToCommentBean bean) {
        // Whenever the dialog is dismissed, the order reloads so comment state refreshes.
        Dialog dialog = new ToCommentDialog(mActivity,bean);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getPresenter().loadOrder();
            }
        });
    }

    /**
     * 查看发票
     */
    @Override
    public void watchReceipt() {
        EventStatisticsUtil.onUMEvent("clickWatchReceiptOnOrderDetailsPage");
        List<ImageCollectionModel> receiptImg = getPresenter().getReceiptImg();
        // With a null or empty image list, no viewer opens.
        if(XUtil.isEmpty(receiptImg)){
            return;
        }
        // Opens the image viewer at index 0 over all receipt images.
        ImageLookActivity.goActivity(mActivity,new ImageLookIntent(0, ImageLookActivity.ImageLookType.images,receiptImg));
    }
}
