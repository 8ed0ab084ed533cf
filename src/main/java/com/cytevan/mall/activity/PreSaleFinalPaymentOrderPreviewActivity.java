/*
 * Confirms and submits the final payment of a pre-sale order. It first loads a server-side price
 * preview for the order id passed in the launching intent, then draws the goods, address, voucher,
 * coin and receipt sections from it. Each user change (coin switch, voucher choice, shipping
 * address) goes back through getPreview, which resends the current selections, replaces
 * previewModel and lets iniView redraw every section from the new model. previewModel is the
 * shared state that putVoucherCodes, onClick and postOrder read, so the screen ignores clicks
 * until the first preview has arrived. receiptModel exists only on the client: it is edited in a
 * separate screen and sent to the server only when the order is submitted, which may be retried
 * with a force flag after the server asks for confirmation.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.user.ShippingAddressActivity;
import com.cytevan.core.business_center.content.ActivityForResult;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.MallVoucherClassGroupModel;
import com.cytevan.core.business_center.models.mall.MallVoucherClassModel;
import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.business_center.models.mall.ReceiptCategoryModel;
import com.cytevan.core.business_center.models.mall.ReceiptModel;
import com.cytevan.core.business_center.models.mall.ShippingAddressModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;
import com.cytevan.mall.model.CoinInfoModel;
import com.cytevan.mall.model.OrderPriceBean;
import com.cytevan.mall.model.PreSaleOrderPreviewModel;
import com.cytevan.mall.model.presale.PreSaleOrderModel;
import com.cytevan.mall.network.PreSaleApi;
import com.cytevan.mall.util.OrderItemHelper;
import com.cytevan.mall.view.OrderItemHorizontalView;
import com.cytevan.mall.view.OrderPreviewCoinView;
import com.cytevan.mall.view.OrderPriceListView;
import com.cytevan.mall.view.activity.CouponSelectionActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class PreSaleFinalPaymentOrderPreviewActivity extends BusinessBaseActivity implements View.OnClickListener{

    @BindView(R2.id.btn_commit)
    Button btnCommit;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R2.id.ll_goods)
    FrameLayout llGoods;
    @BindView(R2.id.rl_final_payment_receipt)
    RelativeLayout rlReceipt;
    @BindView(R2.id.tv_receipt_text)
    TextView tvReceiptText;
    @BindView(R2.id.tv_receipt_use_tip)
    TextView tvReceiptUseTip;
    @BindView(R2.id.iv_receiptarrow)
    ImageView ivReceiptarrow;
    @BindView(R2.id.tv_total_payment)
    TextView tvTotalPayment;
    @BindView(R2.id.tv_voucher_discount_amount)
    TextView tvVoucherDiscountAmount;
    @BindView(R2.id.tv_use_vouchers_count)
    TextView tvUseVoucherCount;
    @BindView(R2.id.rl_receiver)
    RelativeLayout rlReceiver;
    @BindView(R2.id.ll_voucher)
    LinearLayout llVoucher;
    @BindView(R2.id.et_remark)
    EditText etRemark;
    @BindView(R2.id.price_list_view)
    OrderPriceListView orderPriceListView;
    @BindView(R2.id.coin_view)
    OrderPreviewCoinView coinView;

    /**
     * Latest preview from the server, null until the first response. Its voucher selection and
     * address are copied into the next preview request, so it also carries the user's edits
     * between reloads.
     */
    private PreSaleOrderPreviewModel previewModel;
    /**
     * Re-read from the intent on every getPreview call.
     */
    private String orderId;
    /**
     * Client-side receipt choice. Null until the receipt row is first clicked, and reset to null
     * when the receipt screen returns without a model. It survives preview reloads because iniView
     * reapplies it.
     */
    ReceiptModel receiptModel;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.presale_final_payment_order_preview_activity;
    }

    @Override
    public void findViewByIds() {
        getSupportActionBar().setTitle("确认订单");
        // The tip text comes from the online config key "receipt_tip" and falls back to the local
        // string resource.
        tvReceiptUseTip.setText(OnlineConfigUtil.getParams(mContext, "receipt_tip", XResourcesUtil.getString(R.string.receipt_use_tip)));

    }

    @Override
    public void initAllData() {
        // On the first load the server may auto-select vouchers and coins are on. Later reloads
        // pass false for voucher auto-select so that the server keeps the voucher codes sent by
        // putVoucherCodes.
        getPreview(true, true);
    }

    @Override
    public void initListener() {
        btnCommit.setOnClickListener(this);
        llVoucher.setOnClickListener(this);
        rlReceiver.setOnClickListener(this);
        rlReceipt.setOnClickListener(this);
    }

    /**
     * The first flag becomes voucher_auto_select and the second becomes use_coin, each as "1" or
     * "0". When a previous preview exists, its selected voucher codes and address id are added, so
     * the new preview reflects the user's edits. If the intent has no orderId, the method returns
     * before any dialog or request.
     */
    private void getPreview(boolean orderSelectkeepUseVoucher, boolean orderSelectkeepUseCoin) {
        orderId = getIntent().getStringExtra("orderId");
        if (orderId == null) return;

        showProgressDialog(PreSaleFinalPaymentOrderPreviewActivity.this, "加载中", null);

        Map<String, String> map = new HashMap<>();
        map.put("presale_order_id", orderId);
        map.put("voucher_auto_select", orderSelectkeepUseVoucher ? "1" : "0");
        map.put("use_coin", orderSelectkeepUseCoin ? "1" : "0");

        // On the first call previewModel is null, so the request carries no voucher codes or
        // address and the server chooses them.
        if (previewModel != null) {
            putVoucherCodes(map);
            // Only a non-empty address id is sent; with an empty id the request omits address_id.
            if (previewModel.getShipping_address().getAddress_id().length() > 0) {
                map.put("address_id", previewModel.getShipping_address().getAddress_id());
            }
        }

        // Asks the server for the fields derived from PreSaleOrderPreviewModel, so the response
        // can fill that model.
        map.put("fields", BaseModel.tofieldToString(PreSaleOrderPreviewModel.class));

        Subscription subscription = RxRetrofit.Builder.newBuilder(mContext)
                .build()
                .load(PreSaleApi.finalPaymentOrderPreview(map))
                .compose(RxHelper.<PreSaleOrderPreviewModel>applySchedule())
                .subscribe(new RxSubscriber<PreSaleOrderPreviewModel>() {
                    @Override
                    public void onNext(PreSaleOrderPreviewModel model) {
                        // The new model replaces the old one wholesale. The voucher and address
                        // edits survive only because they were sent in the request above.
                        previewModel = model;
                        iniView();
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        dismissProgressDialog();
                    }
                });
        // Kept in the base activity's subscriptions collection together with the other requests.
        subscriptions.add(subscription);
    }

    /**
     * Redraws every section from previewModel and does nothing while it is null. It runs after
     * each preview response, so each section must tolerate being rebuilt repeatedly.
     */
    private void iniView() {

        if (previewModel == null) return;

        OrderPriceBean bean = new OrderPriceBean();
        bean.setFinalPaymentpPice(previewModel.getPresale_info().getFinalPaymentPriceString());
        bean.setPromotionDiscount(previewModel.getPromotion_discount_amount());
        bean.setVoucherDiscount(previewModel.getVoucher_discount_amount());
        bean.setShipmentFee(previewModel.getShipment_fee());
        // Without coin_info the coin section is hidden and the price list is told that no coins
        // are used.
        CoinInfoModel coinInfoModel = previewModel.coin_info;
        if (coinInfoModel==null){
            coinView.setVisibility(View.GONE);
            bean.setUseCoin(false);
        }else {
            double coinDiscount = coinInfoModel.getDiscount_amount();
            coinView.updateView(previewModel.coin_info);
            coinView.setVisibility(View.VISIBLE);
            // The listener is set again on every redraw. Toggling it reloads the preview with
            // voucher auto-select off and the switch's new state, so the pay price is recomputed
            // by the server.
            coinView.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览")
                            .action("修改使用金币switch")
                            .actionParam("result", isChecked ? "on" : "off")
                            .build());
                    EventStatisticsUtil.onEvent("changeUseCoinswitch","result", isChecked ? "on" : "off");
                    getPreview(false, coinView.getUseCoinSwitch());
                }
            });
            bean.setCoinDiscount(coinDiscount);
            // Reads the switch after updateView, so the price list matches what the coin view
            // shows.
            bean.setUseCoin(coinView.getUseCoinSwitch());
        }
        orderPriceListView.setData(bean);

        // Status 0 hides the receipt row. Status 2 shows a disabled row with the server's
        // explanation and no arrow. Status 1 shows a clickable row with the default text. Any
        // other value shows the row without changing its clickability or text.
        if (previewModel.getReceipt_usable_status()==0){
            rlReceipt.setVisibility(View.GONE);
        }else {
            rlReceipt.setVisibility(View.VISIBLE);
            if (previewModel.getReceipt_usable_status()==2) {
                rlReceipt.setClickable(false);
                rlReceipt.setEnabled(false);
                ivReceiptarrow.setVisibility(View.GONE);
                tvReceiptText.setText(previewModel.getReceipt_explain());
            }else if (previewModel.getReceipt_usable_status()==1){
                rlReceipt.setClickable(true);
                rlReceipt.setEnabled(true);
                ivReceiptarrow.setVisibility(View.VISIBLE);
                tvReceiptText.setText("不开具发票");
            }
        }
        // A receipt chosen earlier overrides the default text set above, so it still shows after a
        // preview reload. The format string is filled with the receipt's type, category name and
        // title.
        if (receiptModel!=null){
            if(receiptModel.isEnable_receipt()){
                tvReceiptText.setText(getString(R.string.receipt_title_contant,
                        receiptModel.getType(),
                        receiptModel.getReceipt_category().getName(),
                        receiptModel.getTitle()));
            }else {
                tvReceiptText.setText("不开具发票");
            }
        }

        // Cleared first so that repeated redraws do not stack goods views.
        llGoods.removeAllViews();
        // Exactly one item gets the full pre-sale item layout. Zero or several items go to the
        // horizontal view; for example, three items produce one horizontal view.
        if (previewModel.getOrder_items().size() == 1) {
            OrderItemModel model = previewModel.getOrder_items().get(0);
            // A null single item leaves the goods area empty.
            if (model != null) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.presale_order_item_view, null);
                OrderItemHelper.setPresaleOrderItemView(model, view);
                llGoods.addView(view);
            }

        } else {
            OrderItemHorizontalView view = new OrderItemHorizontalView(mContext);
            view.setData(previewModel.getOrder_items(), 4, "");
            llGoods.addView(view);
        }


        // The address counts as missing when the model is absent or its detail text is empty. In
        // that case a prompt replaces the receiver line and the address line is hidden.
        if (previewModel.getShipping_address() == null || XTextUtil.isEmpty(previewModel.getShipping_address().getDetail())) {
            tvReceiver.setText("请选择收货地址~");
            tvAddress.setVisibility(View.GONE);
        } else {
            tvReceiver.setText(String.format("收货人: %s %s", previewModel.getShipping_address().getName(), previewModel.getShipping_address().getPhone()));
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(previewModel.getShipping_address().getFullAddress());
        }


        // One badge drawable whose color is set below according to the voucher state, then applied
        // to the count label.
        GradientDrawable gd = (GradientDrawable) XResourcesUtil.getDrawable(R.drawable.corners_ff7f00_radius3);
        // Three cases. If no voucher is used but some are available, the label shows "unused" and
        // the available count. If none are used or available, it shows zero in grey. If vouchers
        // are used, the count goes through the use_vouchers_count string and the discount is shown
        // as "-￥" followed by the formatted amount; for example, a voucher_count of 2 fills that
        // string with "2".
        if (previewModel.getVoucher_count() == 0) {
            if (previewModel.getAvailable_voucher_count() != 0) {
                tvVoucherDiscountAmount.setText("未使用");
                tvUseVoucherCount.setText(previewModel.getAvailable_voucher_count() + "张可用");

                gd.setColor(Color.parseColor("#40c4ff"));
            } else {
                gd.setColor(Color.parseColor("#cccccc"));
                tvVoucherDiscountAmount.setText("无可用");
                tvUseVoucherCount.setText("0张可用");
            }
        } else {
            gd.setColor(Color.parseColor("#ff7f00"));
            tvUseVoucherCount.setText(getString(R.string.use_vouchers_count, previewModel.getVoucher_count() + ""));
            tvVoucherDiscountAmount.setText("-" + "￥" + XDecimalUtil.fractionDigits(previewModel.getVoucher_discount_amount()));
        }

        tvUseVoucherCount.setBackgroundDrawable(gd);
        // The total shown is the server's pay_price and is not computed locally.
        tvTotalPayment.setText("¥" + XDecimalUtil.fractionDigits(previewModel.getPay_price()));


    }

    @Override
    public void onClick(View v) {
        // Every branch reads previewModel, so all clicks are ignored until the first preview has
        // loaded.
        if (previewModel == null) return;
        if (v.getId() == R.id.btn_commit) {
            EventStatisticsUtil.onUMEvent("clickOrderButtonOnOrderPreviewPage");
            // "0" submits without forcing; showConfirmDialog resubmits with "1".
            postOrder("0");

        } else if (v.getId() == R.id.ll_voucher) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览").action("点击优惠券").isOutpoint("1").time(System.currentTimeMillis()).build());
            // Mirrors the preview request without the voucher fields: order id, coin switch, and
            // the address id when it is non-empty. The chosen groups come back through
            // handleCouponSelectionOnActivityResult.
            ArrayMap<String, String> param = new ArrayMap<String, String>();
            param.put("presale_order_id", orderId);
            param.put("use_coin",coinView.getUseCoinSwitch() ? "1" : "0");
            if (XTextUtil.isNotEmpty(previewModel.getShipping_address().getAddress_id())) {
                param.put("address_id", previewModel.getShipping_address().getAddress_id());
            }
            CouponSelectionActivity.goActivityForResult(
                    this,
                    previewModel.getVoucher_class_groups(),
                    previewModel.isNo_price_off(),
                    previewModel.getAvailable_voucher_count(),
                    previewModel.getUnavailable_voucher_count(),
                    "",
                    false,
                    param
            );

        } else if (v.getId() == R.id.rl_receiver) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览").action("点击收货地址").isOutpoint("1").time(System.currentTimeMillis()).build());
            Intent intent = new Intent(this, ShippingAddressActivity.class);
            // Passes the current address id; the result is handled under ORDERS_SHIPPINDADDRESS in
            // onActivityResult.
            intent.putExtra("addressId", previewModel.getShipping_address().getAddress_id());
            intent.putExtra("type", 142);
            startActivityForResult(intent, ActivityForResult.ORDERS_SHIPPINDADDRESS);

        } else if (v.getId() == R.id.rl_final_payment_receipt) {
            EventStatisticsUtil.onUMEvent("clickReceiptOnOrderPreviewPage");
            // The first click creates a receipt seeded with the shipping phone, when an address
            // exists, and the server's default category id. Later clicks reopen the same model for
            // editing.
            if(receiptModel==null){
                receiptModel = new ReceiptModel();
                if (previewModel.shipping_address!=null){
                    receiptModel.setPhone(previewModel.shipping_address.getPhone());
                }
                ReceiptCategoryModel categoryModel = new ReceiptCategoryModel();
                categoryModel.setId(previewModel.getDefault_receipt_category_id());
                receiptModel.setReceipt_category(categoryModel);
            }
            ReceiptActivity.goActivity(mActivity,receiptModel,ActivityForResult.CREATE_RECEIPT);
        }


    }



    /**
     * Only RESULT_OK is handled. An address result with an extra is stored and triggers a reload.
     * A result without the extra clears the address locally without a reload. A receipt result
     * updates only the row text, because the receipt is not part of the preview request. Coupon
     * results are handled afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // address selection
                case ActivityForResult.ORDERS_SHIPPINDADDRESS:
                    if (data.hasExtra("shippingAddress")) {
                        ShippingAddressModel shippingAddress = (ShippingAddressModel) data.getSerializableExtra("shippingAddress");
                        previewModel.setShipping_address(shippingAddress);
                        getPreview(false, coinView.getUseCoinSwitch());
                    } else {
                        // No reload here, so previewModel holds a null address until something
                        // else triggers getPreview.
                        previewModel.setShipping_address(null);
                        tvReceiver.setText("请选择收货地址~");
                        tvAddress.setVisibility(View.GONE);
                    }
                    break;
                // receipt selection
                case ActivityForResult.CREATE_RECEIPT:
                    if (data.hasExtra("receiptModel")){
                        receiptModel= data.getParcelableExtra("receiptModel");
                        if(receiptModel!=null){
                            if(receiptModel.isEnable_receipt()){
                                tvReceiptText.setText(getString(R.string.receipt_title_contant,
                                        receiptModel.getType(),
                                        receiptModel.getReceipt_category().getName(),
                                        receiptModel.getTitle()));
                            }else {
                                tvReceiptText.setText("不开具发票");
                            }
                        }
                    }else {
                        // With no receipt in the result, the next receipt click seeds a fresh
                        // model.
                        receiptModel = null;
                    }
                    break;
            }
        }
        // Called outside the switch, so coupon results are checked for every request code.
        handleCouponSelectionOnActivityResult(requestCode, resultCode, data);
    }


    /**
     * Adds nothing when no_price_off is set. Otherwise it collects the select_code of each class
     * inside groups marked selected, skipping empty codes. For example, a selected group with
     * codes "A" and "" plus an unselected group with "B" yields only "A". When the list stays
     * empty, voucher_codes is left out.
     */
    private void putVoucherCodes(Map<String, String> params) {
        if (previewModel.isNo_price_off()) return;
        List<String> clsCode = new ArrayList<>();
        for (MallVoucherClassGroupModel models : previewModel.getVoucher_class_groups()) {
            if (models.is_selected()) {
                for (MallVoucherClassModel model : models.getClasses()) {
                    if (model.getSelect_code().length() > 0) {
                        clsCode.add(model.getSelect_code());
                    }
                }
            }
        }
        if (!clsCode.isEmpty()) {
            params.put("voucher_codes", BaseRetrofitApi.listToStringParams(clsCode));
        }
    }

    /**
     * Request code 100 carries the coupon screen's groups. They replace those in previewModel, and
     * the preview is reloaded with auto-select off so that putVoucherCodes sends exactly the
     * chosen codes.
     */
    private void handleCouponSelectionOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // coupon selection
                case 100:
                    if (data == null || previewModel == null) return;
                    List<MallVoucherClassGroupModel> groups = (List<MallVoucherClassGroupModel>) data.getSerializableExtra("KEY_COUPON_RESULT");
                    previewModel.setVoucher_class_groups(groups);
                    getPreview(false, coinView.getUseCoinSwitch());
                    break;
            }
        }
    }


    /**
     * The id is stored under "orderId", the key that getPreview and postOrder read back.
     */
    public static void goActivity(Activity activity, String orderId) {
        Intent intent = new Intent(activity, PreSaleFinalPaymentOrderPreviewActivity.class)
                .putExtra("orderId", orderId);
        BaseActivity.startGoActivity(activity, intent, -1000);
    }

    /**
     * force is "0" for a normal submit and "1" after the user confirms in showConfirmDialog. A
     * non-empty address id is required; otherwise only a toast is shown. On success the order
     * detail screen opens and this screen finishes. Error toasts are turned off in the builder, so
     * onError shows messages itself.
     */
    private void postOrder(String force) {
        if (previewModel == null) return;
        if (previewModel.getShipping_address().getAddress_id().length() > 0) {

            Map<String, String> map = new HashMap<>();
            map.put("presale_order_id", getIntent().getStringExtra("orderId"));
            map.put("address_id", previewModel.getShipping_address().getAddress_id());
            map.put("remark", etRemark.getText().toString());
            putVoucherCodes(map);
            // Requests only presale_order_id, the one value that onNext reads.
            map.put("fields", "presale_order_id");
            map.put("order_even_freebies_not_enough", force);
            map.put("use_coin", coinView.getUseCoinSwitch() ? "1" : "0");
            // The six receipt fields are sent only when the user enabled a receipt; otherwise only
            // the flag "0" is sent.
            if(receiptModel!=null &&receiptModel.isEnable_receipt()){
                map.put("enable_receipt", "1");
                map.put("receipt_title", receiptModel.getTitle());
                map.put("receipt_type", receiptModel.getType());
                map.put("receipt_name", receiptModel.getName());
                map.put("receipt_category_id", receiptModel.getReceipt_category().getId());
                map.put("receipt_phone", receiptModel.getPhone());
            }else {
                map.put("enable_receipt", "0");
            }
            showProgressDialog(PreSaleFinalPaymentOrderPreviewActivity.this, "正在提交订单", null);
            Subscription subscription = RxRetrofit.Builder.newBuilder(mContext).setErrorToastShown(false).build()
                    .load(PreSaleApi.createFinalPaymentOrders(map))
                    .compose(RxHelper.<PreSaleOrderModel>applySchedule())
                    .subscribe(new RxSubscriber<PreSaleOrderModel>() {
                        @Override
                        public void onNext(PreSaleOrderModel model) {
                            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览")
                                    .action("点击确认下单")
                                    .isOutpoint("1")
                                    .build());
                            PreSaleOrderDetailActivity.goActivity(mActivity, model.getPresale_order_id(), true, "final_payment_pay");
                            finish();
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            super.onError(code, msg);
                            // For code 30107 the server's message is shown in a yes/no dialog; any
                            // other code shows it as a toast.
                            if (code == 30107) {
                                showConfirmDialog(msg);
                            } else {
                                XToastUtil.showToast(msg);
                            }

                        }


                        @Override
                        protected void onFinally() {
                            super.onFinally();
                            dismissProgressDialog();
                        }
                    });
            subscriptions.add(subscription);

        } else {
            XToastUtil.showToast("请填写收货地址");
        }

    }

    /**
     * "Yes" resubmits with force "1"; "no" closes the screen without submitting.
     */
    private void showConfirmDialog(String message) {
        XAlertDialogUtil.myAlertDialog(mContext, message, "是", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                postOrder("1");
            }
        }, "否", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        // Logs leaving the page before the base class pauses.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览").action("out").isOutpoint("0").time(System.currentTimeMillis()).build());
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Logs entering the page on every resume, including returns from the address, coupon and
        // receipt screens.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览").action("enter").isOutpoint("0").time(System.currentTimeMillis()).build());
        super.onResume();
    }

}
