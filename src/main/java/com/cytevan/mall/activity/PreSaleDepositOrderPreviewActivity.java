/*
 * Shows a checkout preview for a pre-sale order that is paid by deposit, then creates that order.
 * The goods-items string from the intent goes to the deposit preview API, and the response fills
 * in the goods area, the deposit, the final payment, the payment window, the total and any saved
 * contact. The same string is kept in submitMap, so the order can be committed only after the
 * preview has loaded. Tapping commit checks the contact fields and asks for confirmation. It then
 * posts the order, opens the order detail page and closes this one, while enter and leave hits are
 * logged on resume and pause.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.OrderItemModel;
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
import com.cytevan.mall.model.PreSaleOrderPreviewModel;
import com.cytevan.mall.model.presale.PreSaleOrderModel;
import com.cytevan.mall.network.PreSaleApi;
import com.cytevan.mall.util.OrderItemHelper;
import com.cytevan.mall.view.OrderItemHorizontalView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class PreSaleDepositOrderPreviewActivity extends BusinessBaseActivity implements View.OnClickListener {

    @BindView(R2.id.ll_goods)
    FrameLayout llGoods;
    @BindView(R2.id.tv_total_deposit)
    TextView tvTotalDeposit;
    @BindView(R2.id.tv_total_final_payment)
    TextView tvTotalFinalPayment;
    @BindView(R2.id.tv_final_payment_time)
    TextView tvFinalPaymentTime;
    @BindView(R2.id.tv_total_payment)
    TextView tvTotalPayment;
    @BindView(R2.id.btn_commit)
    Button btnCommit;
    @BindView(R2.id.edt_presale_deposit_contact_name)
    EditText edtContactName;
    @BindView(R2.id.edt_presale_deposit_contact_phone)
    EditText edtContactPhone;
    @BindView(R2.id.tv_voucher_tip)
    TextView tvVoucher;
    @BindView(R2.id.tv_promotion_tip)
    TextView tvPromotionTip;
    @BindView(R2.id.tvReceiptUseTip)
    TextView tvReceiptUseTip;


    /**
     * Holds the parameters for the create-order call. It stays null until the preview request
     * delivers a result, which is what lets postOrder run. Each later postOrder call overwrites
     * the same keys instead of adding new ones.
     */
    private Map<String, String> submitMap;

    /**
     * Puts the goods-items string under "goods_items", which is the only extra that initAllData
     * reads.
     */
    public static void goActivity(Activity activity, String goodsItems) {
        Intent intent = new Intent(activity, PreSaleDepositOrderPreviewActivity.class);
        intent.putExtra("goods_items", goodsItems);
        startGoActivity(activity, intent, -1000);
    }

    @Override
    public void findViewByIds() {
        getSupportActionBar().setTitle("确认订单");
        // Both tips come from online config and fall back to the given text or string resource
        // when no value is set. initView may later replace the voucher tip.
        tvVoucher.setText(OnlineConfigUtil.getParams(mContext, "deposit_orderpreview_voucher_tip","支付尾款时计算"));
        tvReceiptUseTip.setText(OnlineConfigUtil.getParams(mContext, "receipt_tip", XResourcesUtil.getString(R.string.receipt_use_tip)));
    }

    @Override
    public void initAllData() {
        // Without this extra no request is made, so the page stays empty and submitMap stays null,
        // which turns commit into a no-op.
        String goodsItems = getIntent().getStringExtra("goods_items");
        if (goodsItems != null) {
            showProgressDialog(this, "加载中", null);
            Map<String, String> map = new HashMap<>();
            map.put("goods_items", goodsItems);
            // The fields parameter is built from the preview model class, so the server is asked
            // for the fields that model reads.
            map.put("fields", BaseModel.tofieldToSpecialString(PreSaleOrderPreviewModel.class));
            // The subscription is added to the inherited subscriptions collection. Its onFinally
            // hook closes the loading dialog opened just above.
            Subscription subscription = RxRetrofit.Builder.newBuilder(mContext).build()
                    .load(PreSaleApi.depositOrderPreview(map))
                    .compose(RxHelper.<PreSaleOrderPreviewModel>applySchedule())
                    .subscribe(new RxSubscriber<PreSaleOrderPreviewModel>() {
                        @Override
                        public void onNext(PreSaleOrderPreviewModel model) {
                            submitMap = new HashMap<>();
                            // Only the goods items are stored here; postOrder adds the fields and
                            // contact details just before sending.
                            submitMap.put("goods_items", goodsItems);//把提交订单要用到的参数发保存起来
                            initView(model);
                        }

                        @Override
                        protected void onFinally() {
                            super.onFinally();
                            dismissProgressDialog();
                        }
                    });

            subscriptions.add(subscription);
        }

    }

    @Override
    public void initListener() {
        btnCommit.setOnClickListener(this);
    }

    /**
     * 填充数据
     *
     * @param model
     */
    private void initView(PreSaleOrderPreviewModel model) {
        if (model != null) {
            // Clears the container first so that a repeated call does not stack goods views.
            llGoods.removeAllViews();
            // Both flags start false. Unless an item sets them, the voucher tip keeps its
            // configured text and the promotion tip switches to the cannot-join text.
            boolean limited_use_voucher = false;
            boolean can_join_promotion = false;
            // A single item gets the detailed pre-sale item layout, while several items share one
            // horizontal strip.
            if (model.getOrder_items().size() == 1) {
                OrderItemModel itemModel = model.getOrder_items().get(0);
                if (itemModel != null) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.presale_order_item_view, null);
                    OrderItemHelper.setPresaleOrderItemView(itemModel, view);
                    llGoods.addView(view);

                    limited_use_voucher = itemModel.isLimited_use_voucher();
                    can_join_promotion = itemModel.isCan_join_promotion();
                }
            } else {
                OrderItemHorizontalView orderItemHorizontalView = new OrderItemHorizontalView(mContext);

                // In this branch only the first item decides the voucher restriction, and
                // can_join_promotion stays false, so a multi-item order always shows the
                // cannot-join tip.
                limited_use_voucher = model.getOrder_items().get(0).isLimited_use_voucher();

                orderItemHorizontalView.setData(model.getOrder_items(), 4,"");
                llGoods.addView(orderItemHorizontalView);
            }


            if (limited_use_voucher)
                tvVoucher.setText(R.string.deposit_order_limited_use_voucher);

            if(!can_join_promotion){
                tvPromotionTip.setText(R.string.cannot_join_promotion);
            }

            tvTotalDeposit.setText("￥" + model.getPresale_info().getDepositPriceString());
            tvTotalFinalPayment.setText("￥" + model.getPresale_info().getFinalPaymentPriceString());
            // Both times are multiplied by 1000 because %t conversions take milliseconds, and the
            // L suffix keeps the product in long arithmetic. %tm, %<td and %<tR print the month,
            // day and hour:minute of one argument, since %< reuses the previous argument. The next
            // plain %tm moves on to the end time.
            tvFinalPaymentTime.setText(String.format("%tm月%<td日%<tR 至 %tm月%<td日%<tR 支付尾款",
                    model.getPresale_info().getFinal_payment_start_time() * 1000L, model.getPresale_info().getFinal_payment_end_time() * 1000L));

            tvTotalPayment.setText("￥" + XDecimalUtil.fractionDigits(model.getPay_price()));



            // The contact fields are prefilled only when the shipping address has both a name and
            // a phone; otherwise the user types them.
            if (!XTextUtil.isEmpty(model.getShipping_address().getName()) && !XTextUtil.isEmpty(model.getShipping_address().getPhone())) {
                edtContactName.setText(model.getShipping_address().getName());
                edtContactPhone.setText(model.getShipping_address().getPhone());
            }
        }

    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.presale_deposit_order_preview_activity;
    }

    /*
    * 提交表单并进行订单创建
    * */
    private void postOrder() {
        // Does nothing until the preview has loaded, because submitMap is created only there.
        if (submitMap != null) {

            // Asks the server to return just the new order id, which is all onNext uses.
            submitMap.put("fields", "presale_order_id");
            submitMap.put("contact_name", edtContactName.getText().toString().trim());
            submitMap.put("contact_phone", edtContactPhone.getText().toString().trim());

            showProgressDialog(this, "加载中", null);
            Subscription subscription = RxRetrofit.Builder.newBuilder(mContext).build()
                    .load(PreSaleApi.createDepositOrders(submitMap))
                    .compose(RxHelper.<PreSaleOrderModel>applySchedule())
                    .subscribe(new RxSubscriber<PreSaleOrderModel>() {
                        @Override
                        public void onNext(PreSaleOrderModel model) {
                            // This hit carries isOutpoint "1", unlike the "0" used by the enter
                            // and leave hits.
                            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览")
                                    .action("点击确认下单")
                                    .isOutpoint("1")
                                    .build());

                            // finish() follows the navigation so the submitted form is not left on
                            // the back stack.
                            PreSaleOrderDetailActivity.goActivity(mActivity, model.getPresale_order_id(), true, "deposit_pay");
                            finish();
                        }

                        @Override
                        protected void onFinally() {
                            super.onFinally();
                            dismissProgressDialog();
                        }
                    });
            subscriptions.add(subscription);
        }

    }

    @Override
    public void onClick(View v) {
        // The checks run in order and stop at the first failure: empty name, then empty phone,
        // then phone format.
        if (v.getId() == R.id.btn_commit) {
            if (XTextUtil.isEmpty(edtContactName.getText().toString().trim())) {
                XToastUtil.showToast("请填写您的姓名");
                return;
            }

            if (XTextUtil.isEmpty(edtContactPhone.getText().toString().trim())) {
                XToastUtil.showToast("请填写您的手机号");
                return;
            }

            // The phone must be 11 characters long and start with "1". For example, "1381234567"
            // has only 10 characters and is rejected.
            if (edtContactPhone.getText().toString().length() != 11
                    || !edtContactPhone.getText().toString().startsWith("1")) {
                XToastUtil.showToast("请填写正确的手机号格式");
                return;
            }

            // One event is sent for the button tap and another for the dialog confirm, so the two
            // steps can be counted apart.
            EventStatisticsUtil.onEvent("clickOrderButtonOnPreSaleDepositOrderPreviewPage","period","页面按钮");
            // The dialog warns that the deposit is not refundable. Only its "提交" button leads to
            // postOrder; cancel has no callback.
            XAlertDialogUtil.myAlertDialog(mContext, null, "订购预售商品,定金恕不退款", "取消", null, "提交",
                    new XAlertDialogUtil.Callback() {
                        @Override
                        public void getCallback() {
                            EventStatisticsUtil.onEvent("clickOrderButtonOnPreSaleDepositOrderPreviewPage","period","弹窗确认");

                            postOrder();
                        }
                    });

        }
    }

    @Override
    protected void onResume() {
        // The enter and leave hits carry the current time so each visit to the page can be timed.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览")
                .action("enter")
                .isOutpoint("0")
                .time(System.currentTimeMillis())
                .build());
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览")
                .action("out")
                .isOutpoint("0")
                .time(System.currentTimeMillis())
                .build());
        super.onPause();
    }
}
