/*
 * Shows the detail page of a pre-sale order. A header view holds the status, address, package,
 * bill and receipt sections, and a two-column staggered list of recommended goods appears below
 * it. The presenter loads the order and the recommendations, then calls back through the update
 * methods, and each of those rebuilds one section from scratch. Bottom action buttons are built
 * from the action list, and their clicks are routed to OrderActionHelper. An UpdateOrderEvent only
 * marks the page stale, so the order is reloaded on the next onResume. Shipping, comment, cancel
 * and pay callbacks either reload the order or close the page.
 */
package com.cytevan.mall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.enums.OrderAction;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.mall.ReceiptModel;
import com.cytevan.core.business_center.models.mall.ShippingAddressModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.utils.ChatUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.core.support.widgets.DrawableCenterTextView;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;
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
import com.cytevan.mall.model.presale.BillInfoModel;
import com.cytevan.mall.model.presale.PreSaleOrderModel;
import com.cytevan.mall.presenter.FinishShippingBean;
import com.cytevan.mall.presenter.FinishShippingDialogPresenter;
import com.cytevan.mall.presenter.PreOrderDetailPresenter;
import com.cytevan.mall.presenter.PreOrderDetailProtocol;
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
 * 预售订单详情页
 */
@SuppressLint("ResourceAsColor")
public class PreSaleOrderDetailActivity extends NewBaseMvpActivity<PreOrderDetailPresenter> implements OrderActionHelper.OnOrderActionListener, PreOrderDetailProtocol.View, OnFinishShippingActionListener,FinishShippingDialogPresenter.FinishShippingListener {

    /**
     * Uses a fixed request code of -1000. payAction is an action name that payAction() later
     * resolves with OrderAction.getOrderAction, but only when initPay is true.
     */
    public static void goActivity(Activity activity, String orderId, boolean initPay, String payAction){
        goActivity(activity,orderId,initPay,payAction,-1000);
    }
    public static void goActivity(Activity activity, String orderId, boolean initPay, String payAction, int requestCode){
        // The expression payAction + "" stores a null argument as the text "null", so the extra
        // read back in payAction() is never null.
        BaseActivity.startGoActivity(activity,new Intent(activity,PreSaleOrderDetailActivity.class)
                .putExtra("orderId",orderId).putExtra("initPay", initPay).putExtra("payAction", payAction + ""),requestCode);
    }

    @Override
    protected PreOrderDetailPresenter initPresenter() {
        return new PreOrderDetailPresenter(this);
    }

    /**
     * Set by onEvent and consumed in onResume, so a stream of update events while the page is
     * hidden causes one reload, not many.
     */
    private boolean needRefresh;
    /**
     * Created in initView. onDestroy calls it without a null check, so it relies on initView
     * having run.
     */
    private OrderActionHelper orderActionHelper;
    private String orderId = "";
    /**
     * When true, the first updateBottomActionsView call runs payAction once. payAction clears the
     * flag, so later reloads don't pay again.
     */
    private boolean initPay = false;
    private StaggeredGoodsAdapter adapter;

    /**
     * Header row of the adapter. Every section field below is looked up inside this view rather
     * than in the activity layout.
     */
    View head;

    @BindView(R2.id.rv_goods)
    RecyclerView rv;

    @BindView(R2.id.ll_actions)
    LinearLayout lyActions;

    @BindView(R2.id.refreshLayout)
    BaseRefreshLayout refreshLayout;


    /**
     * Called through the EventBus registration made in onCreate. It only flags the page, so the
     * reload waits until onResume.
     */
    public void onEvent(UpdateOrderEvent event){
        needRefresh = true;
        XLogUtil.log().d("UpdateOrderEvent=pre_order_detail");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events stop once the page is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that screens launched by the helper report back to it.
        if(orderActionHelper != null) orderActionHelper.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.presale_orderdetail_activity_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        orderActionHelper.onDestroy();
        // The status view gets its own onDestroy call, made only if initView assigned it.
        if(orderStatusView != null) orderStatusView.onDestroy();
    }

    @Override
    public void initView() {
        getSupportActionBar().setTitle("订单详情");
        // With a null parent the root layout params from XML are dropped. The lines that follow
        // set StaggeredGridLayoutManager params so the header fills the width.
        head = LayoutInflater.from(mContext).inflate(R.layout.view_pre_order_detail_head,null);
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        head.setLayoutParams(params);
        orderStatusView = XViewUtil.findById(head,R.id.v_order_status);
        addressView = XViewUtil.findById(head,R.id.v_address);
        lyOrderDetailInfo = XViewUtil.findById(head,R.id.ll_order_detail_info);
        lyOrderPaidInfo = XViewUtil.findById(head,R.id.ll_order_paid_info);
        lyOrderUnpaidInfo = XViewUtil.findById(head,R.id.ll_order_unpaid_info);
        lyOrderInfo = XViewUtil.findById(head,R.id.ll_order_info);
        lyOrderPayTimeTip = XViewUtil.findById(head,R.id.ll_order_paytime_tip);
        tvChat = XViewUtil.findById(head,R.id.tv_service);
        tvOrderPayTimeTip = XViewUtil.findById(head,R.id.tv_order_paytime_tip);
        rlReceipt = XViewUtil.findById(head,R.id.odr_receipt);
        stubOrderItems = XViewUtil.findById(head,R.id.stub_orderitem);
        vBillOrder = XViewUtil.findById(head,R.id.v_bill_order);
        vBillPaid = XViewUtil.findById(head,R.id.v_bill_paid);
        vBillUnPaid = XViewUtil.findById(head,R.id.v_bill_unpaid);
        tvOrderContact = XViewUtil.findById(head,R.id.tv_order_contact);
        space2 = XViewUtil.findById(head,R.id.v_space2);
        space1 = XViewUtil.findById(head,R.id.v_space1);
        tvReceiptUseTip = XViewUtil.findById(head,R.id.tvReceiptUseTip);
        orderId = getIntent().getStringExtra("orderId");
        initPay = getIntent().getBooleanExtra("initPay", false);
        orderActionHelper = new OrderActionHelper(mContext,this,3);
        // The adapter shares the presenter's data list. The presenter changes that list and then
        // calls notifyListView, which redraws it.
        adapter = new StaggeredGoodsAdapter(mContext,getPresenter().getData());
        adapter.addHeader(head);
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration();
        // The start position is read once here and shifted by one for the header row added above.
        // Later changes in the presenter don't reach the decoration.
        spaceItemDecoration.setRecommendGoodsStartPosition(getPresenter().getRecommendGoodsStartPosition()+1);
        rv.addItemDecoration(spaceItemDecoration);
        rv.setAdapter(adapter);
        // Pull-to-refresh is off and load-more is on. onLoadDataComplete later switches load-more
        // off when no pages remain.
        refreshLayout.setEnableMode(false, true);
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate(){
            @Override
            public void onRefresh(@NotNull BaseRefreshLayout refreshLayout) {
                // Does nothing beyond the base class, because refresh is disabled at setup.
                super.onRefresh(refreshLayout);

            }

            @Override
            public void onLoadMore(@NotNull BaseRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Loads the next page of recommendations. The presenter answers through
                // notifyListView and onLoadDataComplete.
                getPresenter().loadGoodsRecommend();
            }
        });
        // The order and the first recommendation page are requested together. setListener runs
        // last because it needs the adapter, tvChat and rlReceipt already assigned.
        getPresenter().loadOrder();
        getPresenter().loadGoodsRecommend();
        setListener();
    }

    @Override
    public void notifyListView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadDataComplete(boolean hasMore) {
        // Stops the loading indicator. Passing hasMore false disables load-more, so onLoadMore
        // isn't fired again.
        refreshLayout.finishRefreshOrLoadMore();
        refreshLayout.setEnableMode(false,hasMore);
    }

    @Override
    public void updateReceiptView(ReceiptModel receiptModel) {
        rlReceipt.setData(receiptModel);
    }

    @Override
    public void updatePackageViews(List<OrderPackageModel> packageList, String order_status, String status_description) {
        // Clears the old package views first, so reloading the order doesn't duplicate packages.
        stubOrderItems.removeAllViews();
        for(OrderPackageModel orderPackageModel:packageList){
            // Every package is labelled with the order-level status text.
            orderPackageModel.setOrder_status_text(order_status);
            OrderPackageView orderPackageView = new OrderPackageView(mActivity);
            OrderCommentBean orderCommentBean = null;
            // Only packages the presenter flags as needing a comment get a comment bean; the
            // others are given null.
            if(getPresenter().checkPackageNeedComment(orderPackageModel)) orderCommentBean = getPresenter().getOrderCommentBean(orderPackageModel.getId());
            orderPackageView.setData(orderPackageModel,3,status_description,orderCommentBean);
            // This activity receives the package callbacks doAction and toComment.
            orderPackageView.setListener(this);
            stubOrderItems.addView(orderPackageView);
        }
    }

    @Override
    public void updateAddressView(ShippingAddressModel shippingAddressModel) {
        addressView.setData(shippingAddressModel);
        // The spacer is hidden when there is no address, so no empty gap is shown.
        space2.setVisibility(shippingAddressModel != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateBillInfoView(List<BillInfoModel> billInfoModelList, String type) {
        // type picks one of four sections, and any other value is ignored. It must be non-null
        // because equals is called on it. The detail section has no wrapper visibility toggle.
        if(type.equals("detail_info")) initBillDetailInfo(billInfoModelList);
        if(type.equals("unpaid_info")) {
            initBillUnPaidInfo(billInfoModelList);
            // The section is rebuilt first, then its wrapper is hidden when the list is empty. The
            // same pattern holds for the paid and order sections.
            vBillUnPaid.setVisibility(XUtil.isEmpty(billInfoModelList) ? View.GONE : View.VISIBLE);
        }
        if(type.equals("paid_info")) {
            initBillPaidInfo(billInfoModelList);
            vBillPaid.setVisibility(XUtil.isEmpty(billInfoModelList) ? View.GONE : View.VISIBLE);
        }
        if(type.equals("order_info")) {
            initBillOrderInfo(billInfoModelList);
            vBillOrder.setVisibility(XUtil.isEmpty(billInfoModelList) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void updateBottomActionsView(List<ActionModel> actions, OrderActionHelper.OrderBean orderBean) {
        // The helper receives the current order before any action runs, including the automatic
        // pay below.
        orderActionHelper.setOrderModel(orderBean);
        if(initPay) payAction();
        // With no actions the bar is hidden. Otherwise its old buttons are removed before new ones
        // are added.
        if(XUtil.isEmpty(actions)){
            lyActions.setVisibility(View.GONE);
        }else{
            lyActions.removeAllViews();
            for(ActionModel model:actions){
                // Null models are skipped, as are actions that resolve to default_action, so
                // unknown action names produce no button.
                if(model == null || OrderAction.getOrderAction(model.getAction()) == OrderAction.default_action) continue;
                View actionBtn = ActionViewHelper.createActionBtn(model,mContext);
                // The resolved action is stored in the tag and read back by the click handler.
                actionBtn.setTag(OrderAction.getOrderAction(model.getAction()));
                actionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The root view R.id.main is passed to the helper with the clicked action.
                        orderActionHelper.handleOrderAction(mContext,(OrderAction) actionBtn.getTag(),findViewById(R.id.main));
                    }
                });
                lyActions.addView(actionBtn);
            }
        }
    }

    @Override
    public void updatePreInfo(PreOrderDetailPresenter.PreSaleInfoBean bean) {
        lyOrderPayTimeTip.setVisibility(bean.showInfo?View.VISIBLE:View.GONE);
        space1.setVisibility(bean.showSpace?View.VISIBLE:View.GONE);
        tvOrderContact.setVisibility(bean.showContact?View.VISIBLE:View.GONE);
        // Start and end times are formatted as "MM月dd日 HH:mm" into the final-payment window text,
        // but only when the tip row is shown.
        if(bean.showInfo) tvOrderPayTimeTip.setText(XResourcesUtil.getString(R.string.final_payment_time, TimeUtil.getStringFromTime(bean.finalPaymentStarTime, "MM月dd日 HH:mm"),TimeUtil.getStringFromTime(bean.finalPaymentEndTime, "MM月dd日 HH:mm")));
        if(bean.showContact)  tvOrderContact.setText(XResourcesUtil.getString(R.string.deposit_order_contact, bean.contactName,bean.contactPhone));
    }

    @Override
    public void showToCommentDialog(@NotNull ToCommentBean toCommentBean) {
        ToCommentDialog toCommentDialog = new ToCommentDialog(mActivity,toCommentBean);
        toCommentDialog.show();
        // The listener is set right after show(). Dismissal happens later on the UI thread, so the
        // reload that refreshes comment state still fires.
        toCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                getPresenter().loadOrder();
            }
        });
    }

    @Override
    public void updateStatusView(OrderStatusBean orderStatusBean) {
        // The status view is also given the action bar layout.
        orderStatusView.setData(orderStatusBean,lyActions);
    }

    @Override
    public void doAction(OrderPackageModel orderPackageModel) {
        PreSaleOrderModel orderModel = getPresenter().getOrder();
        // Nothing happens until the order has loaded and a package is given.
        if(orderModel == null || orderPackageModel == null) return;
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情").pageParam("presale_"+orderId).action("点击确认收货").actionParam("location","包裹后").actionParam("package_id",orderPackageModel.getId()).build());
        // Passing a package confirms receipt from that package's row. onFinishShippingAction
        // passes null instead, meaning the bottom-bar confirm. Both pass the final-payment order
        // id and every package.
        FinishShippingBean bean = new FinishShippingBean(orderModel.getFinal_payment_order_id(), orderPackageModel,orderModel.getPackages());
        // The dialog presenter reports back through FinishShippingListener, and
        // onFinishShippingSuccess then reloads the order.
        FinishShippingDialog dialog = new FinishShippingDialog(mActivity,bean,new FinishShippingDialogPresenter(this));
        dialog.show();
    }

    @Override
    public void onFinishShippingAction() {
        PreSaleOrderModel orderModel = getPresenter().getOrder();
        if(orderModel == null) return;
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情").pageParam("presale_"+orderId).action("点击确认收货").actionParam("location","底部tabbar").build());
        FinishShippingBean bean = new FinishShippingBean(orderModel.getFinal_payment_order_id(), null,orderModel.getPackages());
        FinishShippingDialog dialog = new FinishShippingDialog(mActivity,bean,new FinishShippingDialogPresenter(this));
        dialog.show();
    }

    @Override
    public void onFinishShippingSuccess() {
        getPresenter().loadOrder();
    }

    @Override
    public void toComment(String orderPackageModelId) {
        OrderCommentBean orderCommentBean = getPresenter().getOrderCommentBean(orderPackageModelId);
        OrderReviewsActivity.goActivity(mActivity,orderCommentBean);
    }

    @Override
    public void openSpecView(GoodsModel goodsModel) {

    }

    @Override
    public void cancelFinalPayment() {
        // Opens the final-payment preview only when a pre-sale order id exists. In either case the
        // caller gets RESULT_OK and this page closes.
        if(XTextUtil.isNotEmpty(getPresenter().getPreSaleOrderId())){
            PreSaleFinalPaymentOrderPreviewActivity.goActivity((Activity) mContext,getPresenter().getPreSaleOrderId());
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void cancelPreSaleOrder() {
        // Unlike cancelFinalPayment, this keeps the page open and reloads it, while still telling
        // the caller that something changed.
        setResult(Activity.RESULT_OK);
        getPresenter().loadOrder();
    }

    @Override
    public void cancelOrderComplete(OrderModel orderModel) {
    }

    @Override
    public void recycleOrderComplete() {
        // Opens the order list and closes this page, without setting a result.
        OrderListActivity.goActivity(mActivity);
        finish();
    }

    ///////////////////////////////////////////////////////////////////////////
    ////// 订单状态&操作
    ///////////////////////////////////////////////////////////////////////////

    OrderStatusView orderStatusView;

    ///////////////////////////////////////////////////////////////////////////
    ////// 地址
    ///////////////////////////////////////////////////////////////////////////

    AddressView addressView;

    ///////////////////////////////////////////////////////////////////////////
    ////// 订单详情 订单信息 已付金额 待付金额
    ///////////////////////////////////////////////////////////////////////////

    LinearLayout lyOrderDetailInfo,lyOrderPaidInfo,lyOrderUnpaidInfo,lyOrderInfo;
    LinearLayout lyOrderPayTimeTip;
    TextView tvOrderContact;
    DrawableCenterTextView tvChat;
    TextView tvOrderPayTimeTip;
    OrderDetailReceiptView rlReceipt;
    LinearLayout stubOrderItems;
    View vBillOrder,vBillPaid,vBillUnPaid;

    View  space2;
    View space1;
    TextView tvReceiptUseTip;

    /**
     * All four bill builders follow the same steps: clear the container, then inflate one row per
     * model showing its name and description. An empty list leaves the container empty.
     */
    private void initBillDetailInfo(List<BillInfoModel> billInfoModelList){
        lyOrderDetailInfo.removeAllViews();
        for(BillInfoModel model:billInfoModelList){
            View view = LayoutInflater.from(mContext).inflate(R.layout.presale_bill_detail_item,null);
            ((TextView)view.findViewById(R.id.tv_bill_detail_item_name)).setText(model.getName());
            ((TextView)view.findViewById(R.id.tv_bill_detail_item_desc)).setText(model.getDesc());
            lyOrderDetailInfo.addView(view);
        }
    }

    private void initBillOrderInfo(List<BillInfoModel> billInfoModelList){
        lyOrderInfo.removeAllViews();
        for(BillInfoModel model:billInfoModelList){
            View view = LayoutInflater.from(mContext).inflate(R.layout.presale_bill_order_item,null);
            ((TextView)view.findViewById(R.id.tv_bill_order_item_name)).setText(model.getName());
            ((TextView)view.findViewById(R.id.tv_bill_order_item_desc)).setText(model.getDesc());
            lyOrderInfo.addView(view);
        }
    }

    private void initBillUnPaidInfo(List<BillInfoModel> billInfoModelList){
        lyOrderUnpaidInfo.removeAllViews();
        for(BillInfoModel model:billInfoModelList){
            View view = LayoutInflater.from(mContext).inflate(R.layout.presale_bill_unpaid_item,null);
            ((TextView)view.findViewById(R.id.tv_bill_unpaid_item_name)).setText(model.getName());
            ((TextView)view.findViewById(R.id.tv_bill_unpaid_item_desc)).setText(model.getDesc());
            lyOrderUnpaidInfo.addView(view);
        }
    }

    private void initBillPaidInfo(List<BillInfoModel> billInfoModelList){
        lyOrderPaidInfo.removeAllViews();
        for(BillInfoModel model:billInfoModelList){
            View view = LayoutInflater.from(mContext).inflate(R.layout.presale_bill_paid_item,null);
            ((TextView)view.findViewById(R.id.tv_bill_paid_item_name)).setText(model.getName());
            ((TextView)view.findViewById(R.id.tv_bill_paid_item_desc)).setText(model.getDesc());
            lyOrderPaidInfo.addView(view);
        }

    }

    private void payAction(){
        // Cleared before the action runs, so later updateBottomActionsView calls don't trigger
        // payment again.
        initPay = false;
        // The action comes from the "payAction" intent extra, and the root view is passed as in
        // the button handler.
        orderActionHelper.handleOrderAction(mContext,OrderAction.getOrderAction(getIntent().getStringExtra("payAction")),findViewById(R.id.main));
    }

    private void setListener() {
        adapter.setOnClickGoodsListener(new StaggeredGoodsRecommendAdapter.OnClickGoodsListener() {
            @Override
            public void clickGoods(String goodsId) {
                // Only records a statistics hit with the goods id; nothing is opened here.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情").pageParam("presale_"+orderId).actionParam("goods_id",goodsId).action("点击猜你喜欢商品").isOutpoint("1").build());
            }
        });
        tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs both an event and a page hit before opening the mall chat.
                EventStatisticsUtil.onEvent("clickCustomServiceButtonOnOrderDetailsPage","type","预售");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情").pageParam("presale_"+orderId).action("点击联系客服").isOutpoint("1").build());
                ChatUtil.startMallChat(mContext);
            }
        });
        rlReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickReceiptInfoOnOrderDetailsPage");
                // Builds a notes popup from the receipt title and description strings and centers
                // it over the root view.
                NotesPopupWindow window = new NotesPopupWindow(mContext, R.string.receipt_notes_title, "receipt_notes", R.string.receipt_notes_desc);
                window.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0,0);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    ////// 生命周期
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one or more update events lead to a single
        // reload.
        if(needRefresh){
            needRefresh = false;
            getPresenter().loadOrder();
        }
        // The "enter" hit here pairs with the "out" hit in onPause, both tagged with the presale
        // order id.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情").pageParam("presale_"+orderId).action("enter").build());
    }

    @Override
    protected void onPause() {
        // Logged before super.onPause, so the exit is recorded while the page is still active.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情").pageParam("presale_"+orderId).action("out").build());
        super.onPause();
    }

    @Override
    public void onPayComplete(PayType type) {
        // After payment the caller gets RESULT_OK and this page closes, so it doesn't show stale
        // status.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void watchReceipt() {
        EventStatisticsUtil.onUMEvent("clickWatchReceiptOnOrderDetailsPage");
        List<ImageCollectionModel> list = getPresenter().getReceiptImg();
        // With no receipt images it returns without opening the viewer. Otherwise the viewer
        // starts at image index 0.
        if(XUtil.isEmpty(list)) return;
        ImageLookActivity.goActivity(mActivity,new ImageLookIntent(0, ImageLookActivity.ImageLookType.images,list));
    }

}
