/*
 * Shows the order-confirmation screen for the items passed in the "items" extra and lets the user
 * adjust address, invoice, coupons and coin use before submitting. On creation the items string
 * goes to OrderPreviewPresenter, which fetches the preview and calls back through the
 * OrderPreviewProtocol.View methods here to fill in the receipt row, item list, address, coin
 * switch, total, free-shipping tip and price breakdown. The presenter also reads view state back
 * through getRemark and getUseCoinSwitch. Sub-screens for address, invoice, coupons and
 * free-shipping goods are started from onClick, and onActivityResult feeds their results back to
 * the presenter. Leaving via back or the home button always passes through a confirmation dialog.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.activity.user.ShippingAddressActivity;
import com.cytevan.core.business_center.content.enums.PromotionType;
import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.business_center.models.mall.ReceiptCategoryModel;
import com.cytevan.core.business_center.models.mall.ReceiptModel;
import com.cytevan.core.business_center.models.mall.ShippingAddressModel;
import com.cytevan.core.business_center.models.mall.VipTipsModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;
import com.cytevan.mall.adapter.PriceDetailAdapter;
import com.cytevan.mall.event.UpdateCartContentEvent;
import com.cytevan.mall.model.OrderPreviewModel;
import com.cytevan.mall.presenter.OrderPreviewPresenter;
import com.cytevan.mall.presenter.OrderPreviewProtocol;
import com.cytevan.mall.util.DialogUtil;
import com.cytevan.mall.util.OrderItemHelper;
import com.cytevan.mall.view.OrderItemHorizontalView;
import com.cytevan.mall.view.OrderPreviewCoinView;
import com.cytevan.mall.view.activity.FreightGoodsActivity;
import com.cytevan.mall.view.activity.SelectCouponActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * Acts as the MVP view: the presenter owns the preview data and the selected receipt and address,
 * and this class only renders them and forwards user actions.
 */
public class OrderPreviewActivity extends NewBaseMvpActivity<OrderPreviewPresenter> implements View.OnClickListener, OrderPreviewProtocol.View {


    @BindView(R2.id.edt_remarks)
    EditText edtRemarks;
    @BindView(R2.id.iv_vip_tips)
    ImageView ivVipTips;
    @BindView(R2.id.tv_vip_tips)
    TextView tvTips;
    @BindView(R2.id.rlVipTips)
    RelativeLayout rlVipTips;

    @BindView(R2.id.tv_shiptitle)
    TextView tvShiptitle;
    @BindView(R2.id.tv_shipaddress)
    TextView tvShipaddress;
    @BindView(R2.id.rv_priceDetail)
    RecyclerView rvPriceDetail;
    @BindView(R2.id.coin_view)
    OrderPreviewCoinView coinView;
    @BindView(R2.id.tv_allprice)
    TextView tvAllprice;
    @BindView(R2.id.stub_order_items)
    FrameLayout stubOrderItems;
    @BindView(R2.id.tvReceiptText)
    TextView tvReceiptText;
    @BindView(R2.id.ivReceiptarrow)
    ImageView ivReceiptarrow;
    @BindView(R2.id.tvReceiptUseTip)
    TextView tvReceiptUseTip;
    @BindView(R2.id.tvVoucherCount)
    TextView tvVoucherCount;
    @BindView(R2.id.tvVoucherDeduction)
    TextView tvVoucherDeduction;
    @BindView(R2.id.fl_shipment_add_on_tip)
    FrameLayout flShipmentAddOnTip;
    @BindView(R2.id.tvShipmentAddOnTip)
    TextView tvShipmentAddOnTip;
    @BindView(R2.id.tv_submit)
    TextView tvSubmit;
    @BindView(R2.id.rl_receipt)
    RelativeLayout rlReceipt;

    @BindView(R2.id.rl_top)
    RelativeLayout rlTop;

    /**
     * Request codes that onActivityResult uses to tell which sub-screen returned.
     */
    private static final int REQ_RECEIPT = 230;
    private static final int REQ_ADDRESS = 92;
    private static final int REQ_USE_COUPON = 142;
    private static final int REQ_FREEBIES = 272;

    /**
     * Opens the preview for the given serialized SKU items; the caller receives RESULT_OK through
     * its request code once an order is submitted.
     */
    public static void goActivity(Activity context, String skuItems, int resultCode) {
        startGoActivity(context, new Intent(context, OrderPreviewActivity.class).putExtra("items", skuItems), resultCode);
    }

    /**
     * The home arrow opens the quit confirmation instead of closing directly, and false is
     * returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                showConfirmDialog();
                break;
        }
        return false;
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.orderpreview_main;
    }

    /**
     * Ignores a null model; otherwise every section is redrawn from the model, so repeated
     * refreshes (coin toggle, recalculation) replace earlier content.
     */
    @Override
    public void onGettingOrderPreviewSuccess(OrderPreviewModel orderPreviewModel) {
        if (orderPreviewModel != null) {
            setReceiptView(orderPreviewModel.getReceipt_usable_status(), orderPreviewModel.getReceipt_explain());
            updateOrderItemsView(orderPreviewModel.getOrder_items());
            updateAddressView(orderPreviewModel.shipping_address);
            if (orderPreviewModel.coin_info == null) {
                coinView.setVisibility(View.GONE);
            } else {
                coinView.updateView(orderPreviewModel.coin_info);
                coinView.setVisibility(View.VISIBLE);
                // Toggling coin use asks the presenter for a new preview with the new flag, and
                // that preview comes back through this method again.
                coinView.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        getPresenter().getOrderPreviewByUseCoin(b);
                    }
                });
            }
            // The total is shown as the currency sign plus the pay price formatted by
            // XDecimalUtil.fractionDigits.
            tvAllprice.setText("￥" + XDecimalUtil.fractionDigits(orderPreviewModel.getPay_price()));

            // The free-shipping add-on bar only appears when the server sends a tip, and tapping
            // it opens FreightGoodsActivity from onClick.
            if(!XTextUtil.isEmpty(orderPreviewModel.getShipment_add_on_tip())) {
                flShipmentAddOnTip.setVisibility(View.VISIBLE);
                tvShipmentAddOnTip.setText(orderPreviewModel.getShipment_add_on_tip());
            }else {
                flShipmentAddOnTip.setVisibility(View.GONE);
            }
            // The price list is sized to fit all rows, one dp25 row per entry: if dp25 resolves to
            // 50 px, three detail lines give a 150 px list. getPrice_detail() must be non-null
            // here.
            int listHeight = orderPreviewModel.getPrice_detail().size() * XResourcesUtil.getDimensionPixelSize(R.dimen.dp25);
            rvPriceDetail.getLayoutParams().height = listHeight;
            rvPriceDetail.setAdapter(new PriceDetailAdapter(mContext, orderPreviewModel.getPrice_detail()));
        }
    }

    /**
     * Picks one of three coupon states: none selected and none available (grey, "0张可用"), none
     * selected but some available (blue, count shown), or some selected (orange, count plus the
     * deduction amount).
     */
    @Override
    public void updateCouponView(int selectedCount, int availableCount, double deductionAmount) {
        // The same resource drawable is recoloured and set as the count label's background at the
        // end, so each call decides the badge colour.
        GradientDrawable gradientDrawable = (GradientDrawable) XResourcesUtil.getDrawable(R.drawable.corners_ff7f00_radius3);
        if (selectedCount == 0) {
            if (availableCount == 0) {
                gradientDrawable.setColor(Color.parseColor("#cccccc"));
                tvVoucherDeduction.setText("无可用");
                tvVoucherCount.setText("0张可用");
            } else {
                tvVoucherDeduction.setText("未使用");
                tvVoucherCount.setText(availableCount + "张可用");
                gradientDrawable.setColor(Color.parseColor("#40c4ff"));
            }
        } else {
            gradientDrawable.setColor(Color.parseColor("#ff7f00"));
            tvVoucherCount.setText(getString(R.string.use_vouchers_count, "" + selectedCount));
            tvVoucherDeduction.setText("-￥" + XDecimalUtil.fractionDigits(deductionAmount));
        }
        tvVoucherCount.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * A null address, or one without a detail line, shows the prompt to choose an address and
     * hides the address line; otherwise it shows the name, phone and full address.
     */
    private void updateAddressView(ShippingAddressModel orderPreviewModel) {
        if (orderPreviewModel == null || XTextUtil.isEmpty(orderPreviewModel.getDetail())) {
            tvShiptitle.setText(("请选择收货地址~"));
            tvShipaddress.setVisibility(View.GONE);
        } else {
            tvShiptitle.setText(("收货人: " + orderPreviewModel.getName() + " " + orderPreviewModel.getPhone()));
            tvShipaddress.setVisibility(View.VISIBLE);
            tvShipaddress.setText(orderPreviewModel.getFullAddress());
        }
    }

    /**
     * Exactly one item that is not a combine promotion gets the detailed single-item layout;
     * several items, or a single combine item, use the horizontal strip. The list must be
     * non-null.
     */
    private void updateOrderItemsView(List<OrderItemModel> orderItemsModel) {
        // Clears the previous views so a refresh does not stack a second item view under the old
        // one.
        stubOrderItems.removeAllViews();
        if (orderItemsModel.size() == 1 && PromotionType.getPromotionType(orderItemsModel.get(0).getPromotion_type()) != PromotionType.combine) {
            OrderItemModel orderItemModel = orderItemsModel.get(0);
            if (orderItemModel != null) {
                View orderItemView = LayoutInflater.from(mContext).inflate(R.layout.order_item_view2, null);
                OrderItemHelper.setOrderItemView(orderItemModel, orderItemView, 5);
                stubOrderItems.addView(orderItemView);
            }
        } else {
            OrderItemHorizontalView orderItemView = new OrderItemHorizontalView(mContext);
            orderItemView.setData(orderItemsModel, 5, "");
            stubOrderItems.addView(orderItemView);
        }
    }

    /**
     * Reports success to the screen that started this one, which receives RESULT_OK, and closes.
     */
    @Override
    public void onSubmitOrderSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Read by the presenter when submitting, so the remark is whatever is typed at submit time.
     */
    @Override
    public String getRemark() {
        return edtRemarks.getText().toString();
    }

    /**
     * Lets the presenter read the coin switch state without holding a reference to the widget.
     */
    @Override
    public boolean getUseCoinSwitch() {
        return coinView.getUseCoinSwitch();
    }

    /**
     * The receipt hint comes from online config key "receipt_tip" and falls back to the bundled
     * string when no value is configured.
     */
    @Override
    protected void initView() {
        getSupportActionBar().setTitle("确认订单");
        tvReceiptUseTip.setText(OnlineConfigUtil.getParams(mContext, "receipt_tip", XResourcesUtil.getString(R.string.receipt_use_tip)));
        rvPriceDetail.setLayoutManager(new LinearLayoutManager(mContext));
    }

    protected OrderPreviewPresenter initPresenter() {
        return new OrderPreviewPresenter(this);
    }

    /**
     * Records the page-entry event, then starts the first preview request from the intent.
     */
    @Override
    protected void initData() {
        super.initData();
        EventStatisticsUtil.onUMEvent("enterOrderPreviewPage");
        initIntent();
    }

    /**
     * Passes the raw "items" extra to the presenter; a missing extra is passed on as null.
     */
    private void initIntent() {
        String orderItems = getIntent().getStringExtra("items");
        getPresenter().getOrderPreview(orderItems);
    }

    /**
     * Empty or null titles show nothing, so callers can pass the server message unchecked.
     */
    public void showErrorTipDialog(String title) {
        if (!XTextUtil.isEmpty(title)) {
            XAlertDialogUtil.simpleBaseDialog(mContext, "", title, null, "我知道了");
        }
    }

    /**
     * The dialog's action opens the order list so the user can handle unpaid orders, then closes
     * this preview.
     */
    @Override
    public void showMoreUnPaidOrderDialog() {
        DialogUtil.showMoreUnPaidOrderDialog(mContext, new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                EventStatisticsUtil.onUMEvent("clickHandleOnMoreUnpaidOrdersAlert");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览")
                        .action("点击未付订单过多弹窗的立即处理按钮")
                        .isOutpoint("1").build());
                OrderListActivity.goActivity(mActivity, 145);
                finish();
            }
        });
    }

    /**
     * Only the confirming button has a callback, which logs the event and finishes; the other
     * button passes null and just dismisses.
     */
    private void showConfirmDialog() {
        XAlertDialogUtil.myAlertDialog(mContext, "", getString(R.string.order_quit_confirm), "我再想想", null, "去意已决", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览").action("弹窗确认返回").isOutpoint("1").build());
                finish();
            }
        });
    }

    /**
     * Status 0 hides the invoice row, 2 shows it disabled with the server's explanation, and 1
     * shows it tappable with the no-invoice text. Any other status shows the row but leaves its
     * enabled state and text unchanged.
     */
    private void setReceiptView(int status, String content) {
        if (status == 0) {
            rlReceipt.setVisibility(View.GONE);
        } else {
            rlReceipt.setVisibility(View.VISIBLE);
            if (status == 2) {
                rlReceipt.setClickable(false);
                rlReceipt.setEnabled(false);
                ivReceiptarrow.setVisibility(View.GONE);
                tvReceiptText.setText(content);
            } else if (status == 1) {
                rlReceipt.setClickable(true);
                rlReceipt.setEnabled(true);
                ivReceiptarrow.setVisibility(View.VISIBLE);
                tvReceiptText.setText("不开具发票");
            }
        }
        // A receipt the user already chose, held by the presenter, overrides the default text, so
        // the choice survives each preview refresh.
        ReceiptModel receiptModel = getPresenter().getReceiptData();
        if (receiptModel != null) {
            if (getPresenter().getReceiptData().isEnable_receipt()) {
                // Fills the receipt title template with the type, the category name and the title;
                // this needs a non-null receipt category.
                tvReceiptText.setText(getString(R.string.receipt_title_contant, receiptModel.getType(), receiptModel.getReceipt_category().getName(), receiptModel.getTitle()));
            } else {
                tvReceiptText.setText("不开具发票");
            }
        }
    }

    /**
     * The model must be non-null. An empty title hides the whole banner; the title is rendered as
     * HTML, and the icon is shown only when a URL is present.
     */
    @Override
    public void updateVipTipsView(VipTipsModel vipTipsModel) {
        if (XTextUtil.isEmpty(vipTipsModel.getTitle())) {
            rlVipTips.setVisibility(View.GONE);
        } else {
            rlVipTips.setVisibility(View.VISIBLE);
            tvTips.setText(Html.fromHtml(vipTipsModel.getTitle()));
            if (XTextUtil.isNotEmpty(vipTipsModel.getIcon())) {
                ivVipTips.setVisibility(View.VISIBLE);
                XImageLoader.get().load(ivVipTips, vipTipsModel.getIcon());
            } else {
                ivVipTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every branch needs a loaded preview; until the presenter has data, taps on these views are
     * ignored.
     */
    @OnClick({R2.id.rl_top, R2.id.tv_submit, R2.id.rl_deduction, R2.id.rl_receipt,
            R2.id.fl_shipment_add_on_tip, R2.id.rlVipTips})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        OrderPreviewModel orderData = getPresenter().getOrderPreviewData();
        if (orderData != null) {
            if (id == R.id.rl_address) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览")
                        .action("点击收货地址")
                        .isOutpoint("1").build());
                // Opens address selection with the current address id; the result arrives in
                // onActivityResult under REQ_ADDRESS.
                ShippingAddressActivity.goActivity(mActivity, orderData.getShipping_address().getAddress_id(), REQ_USE_COUPON, REQ_ADDRESS);
            } else if (id == R.id.tv_submit) {
                EventStatisticsUtil.onUMEvent("clickOrderButtonOnOrderPreviewPage");
                // false asks for a normal submit; the free-gift shortage dialog later resubmits
                // with true.
                getPresenter().submitOrder(false);
            } else if (id == R.id.rl_deduction) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览")
                        .action("点击优惠券")
                        .isOutpoint("1").build());
                // The coupon screen gets the coin flag as "1"/"0" and the current address id so it
                // can price coupons the same way; this needs a non-null shipping address.
                ArrayMap<String, String> paramsMap = new ArrayMap<>();
                paramsMap.put("useCoin", coinView.getUseCoinSwitch() ? "1" : "0");
                paramsMap.put("addressId", orderData.getShipping_address().getAddress_id());
                SelectCouponActivity.goActivityForResult(this, orderData.getCoupon_discount(), paramsMap);
            } else if (id == R.id.rl_receipt) {
                EventStatisticsUtil.onUMEvent("clickReceiptOnOrderPreviewPage");
                // With no receipt chosen yet, a fresh one is prefilled with the shipping phone
                // (when an address exists) and the order's default category id.
                ReceiptModel receiptModel = getPresenter().getReceiptData();
                if (getPresenter().getReceiptData() == null) {
                    receiptModel = new ReceiptModel();
                    if (orderData.shipping_address != null) {
                        receiptModel.setPhone(orderData.shipping_address.getPhone());
                    }
                    ReceiptCategoryModel receiptCategory = new ReceiptCategoryModel();
                    receiptCategory.setId(orderData.getDefault_receipt_category_id());
                    receiptModel.setReceipt_category(receiptCategory);
                }
                ReceiptActivity.goActivity(mActivity, receiptModel, REQ_RECEIPT);
            } else if (id == R.id.fl_shipment_add_on_tip) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览").action("点击免运费提示条").isOutpoint("1").build());
                // Passes the presenter's selected code and the coin flag ("1"/"0") so the goods
                // screen can work from the current selection.
                FreightGoodsActivity.goActivityFromOrder(mActivity, getPresenter().getSelectedCode(), coinView.getUseCoinSwitch() ? "1" : "0");
            } else if (id == R.id.rlVipTips) {
                // Logs the banner title, then follows the route attached to the VIP tip.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览").action("点击会员引导").actionParam("text", orderData.getVip_tips().getTitle()).isOutpoint("1").build());
                RouteProxy.goActivity(mActivity, orderData.getVip_tips().getRoute());
            }
        }

    }

    /**
     * Back is handled on ACTION_DOWN and consumed by returning true, so the activity only closes
     * through the confirmation dialog; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean super_res;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            showConfirmDialog();
            super_res = true;
        } else {
            super_res = super.onKeyDown(keyCode, event);
        }
        return super_res;
    }

    @Override
    protected void onPause() {
        // Logs the page exit before the superclass pause.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览").action("out").build());
        super.onPause();
    }

    /**
     * Reloads the cart and the preview on every resume, using the current coin switch, so
     * returning from any sub-screen shows fresh prices.
     */
    @Override
    protected void onResume() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览").action("enter").build());
        getPresenter().loadCartThenPreviewOrder(coinView.getUseCoinSwitch());
        super.onResume();
    }

    /**
     * Address and invoice results are applied here; the presenter's own onActivityResult runs last
     * for every request, including coupon and canceled results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        XLogUtil.log().i("OrderPreviewActivity=ActivityForResult");
        // Freebie selection that returns OK reloads cart and preview again, on top of the reload
        // in onResume.
        if (requestCode == REQ_FREEBIES && resultCode == Activity.RESULT_OK) {
            //重新加载数据
            getPresenter().loadCartThenPreviewOrder(coinView.getUseCoinSwitch());
        }

        // Needs an OK result with data and an already loaded preview, because the presenter
        // updates that stored preview.
        if (resultCode == RESULT_OK && data != null && getPresenter().getOrderPreviewData() != null) {
            if (requestCode == REQ_ADDRESS) {
                if (data.hasExtra("shippingAddress")) {
                    ShippingAddressModel shippingAddressModel = (ShippingAddressModel) data.getSerializableExtra("shippingAddress");
                    if (shippingAddressModel != null) {
                        getPresenter().updateAddress(shippingAddressModel);
                    }
                } else {
                    // An OK result without an address extra clears the stored address.
                    getPresenter().updateAddress(null); //清除地址信息
                }

                // Redraws from the presenter's stored preview so the screen shows exactly what
                // will be submitted.
                updateAddressView(getPresenter().getOrderPreviewData().shipping_address);
            } else if (requestCode == REQ_RECEIPT) {
                if (data.hasExtra("receiptModel")) {
                    ReceiptModel receiptModel = data.getParcelableExtra("receiptModel");
                    // Shows the chosen title, or the no-invoice text when invoicing was turned
                    // off, then stores the choice so setReceiptView keeps it on later refreshes.
                    if (receiptModel.isEnable_receipt() == true) {
                        tvReceiptText.setText(getString(R.string.receipt_title_contant, receiptModel.getType(), receiptModel.getReceipt_category().getName(), receiptModel.getTitle()));
                    } else {
                        tvReceiptText.setText("不开具发票");
                    }
                    getPresenter().updateReceipt(receiptModel);
                } else {
                    // An OK result without a receipt extra removes the stored receipt.
                    getPresenter().updateReceipt(null); //移除抬头
                }
            }
        }

        getPresenter().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void showCommonErrorDialog(int updateCart, String title1, String title2) {
        // Uses the first title when it is non-empty and falls back to the second otherwise.
        String title = XTextUtil.isNotEmpty(title1).booleanValue() ? title1 : title2;
        XAlertDialogUtil.myAlertDialog(mContext, "", title, "返回购物车", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                // Going back to the cart posts UpdateCartContentEvent so cart screens refresh,
                // then closes this screen.
                UpdateCartContentEvent event = new UpdateCartContentEvent();
                EventBus.getDefault().post(event);
                finish();
            }
        }, "重新计算", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                // Recalculation asks for a new preview with null in place of the items string.
                getPresenter().getOrderPreview(null);
            }
        });
    }

    @Override
    public void showFreebiesNotEnoughDialog(String tips) {
        // "Yes" resubmits with the flag set to true; "No" returns to the cart, as in
        // showCommonErrorDialog.
        XAlertDialogUtil.myAlertDialog(mContext, "", tips, "是", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                getPresenter().submitOrder(true);
            }
        }, "否", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                UpdateCartContentEvent event = new UpdateCartContentEvent();
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }

    /**
     * Enables or disables the submit button and swaps the rounded background to match, grey when
     * disabled.
     */
    @Override
    public void updateSubmitView(boolean enable) {
        tvSubmit.setEnabled(enable);
        tvSubmit.setClickable(enable);
        if (enable) {
            tvSubmit.setBackground(XResourcesUtil.getDrawable(R.drawable.corners_pinkbg_radius25));
        } else {
            tvSubmit.setBackground(XResourcesUtil.getDrawable(R.drawable.corners_r25_solid_cccccc));
        }
    }
}
