/*
 * Drives an order-preview screen: it asks the cart data source for a priced preview, caches the
 * returned model, and pushes coupon, VIP-tip and submit-button state to the view. It then posts
 * the final order and opens the order detail screen. All preview requests and the submit read the
 * same cached state: selected coupon ids, item spec string, shipping address, receipt, and coin
 * and wallet flags. A cart-change event from EventBus, or a change of VIP type, marks the preview
 * stale and routes the next refresh through loadCartThenPreviewOrder. Server error codes from both
 * the preview and the submit go to one dispatcher that picks which dialog the view shows.
 */
package com.cytevan.mall.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.business_center.models.mall.ReceiptModel;
import com.cytevan.core.business_center.models.mall.ShippingAddressModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UMengMallAppTrack;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.activity.MyOrderDetailActivity;
import com.cytevan.mall.data.repository.CartDataSource;
import com.cytevan.mall.data.repository.OrderDataSource;
import com.cytevan.mall.event.UpdateCartContentEvent;
import com.cytevan.mall.model.OrderModel;
import com.cytevan.mall.model.OrderPreviewModel;
import com.cytevan.mall.model.pojo.MallUserCouponPojo;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Each successful preview response replaces orderPreview and rebuilds selectedCouponIds from it,
 * so the coupon ids sent next come from the last response unless the coupon picker result replaces
 * them.
 */
public class OrderPreviewPresenter extends BasePresenterImpl<OrderPreviewProtocol.View> implements OrderPreviewProtocol.Presenter {
    /**
     * Coupon ids sent as userCouponIds. The list is cleared and refilled from the usable, selected
     * coupons of each preview response, or replaced by the coupon picker's result in
     * onActivityResult.
     */
    private List<String> selectedCouponIds = new ArrayList<>();
    /**
     * Shared by requestOrderPreview and submitOrderRequest. Each clears it before filling, so keys
     * from an earlier request do not carry into the next one; loadCartThenPreviewOrder builds its
     * own local map instead.
     */
    private ArrayMap<String, String> orderParams = new ArrayMap<>();
    /**
     * Set by onEvent when the cart changes. While it is true, getOrderPreview(boolean, boolean)
     * reloads through loadCartThenPreviewOrder, which resets it.
     */
    private boolean cartChanged = false;
    private boolean autoSelectCoupon = true;//首次获取订单预览时默认选中优惠券
    private String vipType = "";//当前用户的vip类型，用来判断vip类型发生变化需要重新获取订单预览

    /**
     * Last preview response; null until the first successful request. onActivityResult,
     * submitOrderRequest and hasSingleNonGiftItem check for that.
     */
    private OrderPreviewModel orderPreview;

    public OrderPreviewPresenter(@NonNull OrderPreviewProtocol.View view) {
        super(view);
        // Baseline VIP type. Because of this baseline and cartChanged starting false, a
        // loadCartThenPreviewOrder call made before any cart event or VIP change returns without a
        // request.
        vipType = UserDataUtil.getInstance().getVipType();
        // The isRegistered check avoids registering twice. The bus keeps delivering events to this
        // presenter until clear() unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Obtained through the Factory accessors at construction: cartDataSource serves every preview
     * request and orderDataSource serves the order submission.
     */
    private CartDataSource cartDataSource = CartDataSource.Factory.get();
    private OrderDataSource orderDataSource = OrderDataSource.Factory.get();

    /**
     * EventBus delivers UpdateCartContentEvent here. It only flags the cart as changed; the reload
     * happens on the next loadCartThenPreviewOrder or getOrderPreview(boolean, boolean) call. The
     * 30308 error path posts this same event, which also reaches this method while the presenter
     * is registered.
     */
    public void onEvent(UpdateCartContentEvent event) {
        cartChanged = true;
    }

    @Override
    public void loadCartThenPreviewOrder(boolean useCoin) {
        // Returns early when neither the cart nor the VIP type has changed since the last load, so
        // repeated calls send no request.
        if (!cartChanged && vipType.equals(UserDataUtil.getInstance().getVipType())) {
            return;
        }
        // Clearing specParam means later requestOrderPreview and submitOrderRequest calls send no
        // items parameter after a cart reload.
        specParam = "";
        // The baseline and the flag are reset before the request is made. If the request fails,
        // the next call therefore still returns early until another cart event or VIP change.
        vipType = UserDataUtil.getInstance().getVipType();
        cartChanged = false;
        ArrayMap<String, String> params = new ArrayMap<>();
        if (!selectedCouponIds.isEmpty()) {
            params.put("userCouponIds", BaseRetrofitApi.listToStringParams(selectedCouponIds));
        }
        // This path sends autoSelectCoupon as 1 regardless of the autoSelectCoupon field, and it
        // sends no items or premiumItems.
        params.put("autoSelectCoupon", "1");
        params.put("useCoin", useCoin ? "1" : "0");
        params.put("useWallet", useWallet ? "1" : "0");
        if (shippingAddress != null) {
            params.put("addressId", shippingAddress.getAddress_id());
        }
        Subscription subscription = cartDataSource.orderPreview(params)
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<OrderPreviewModel>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading("加载中...");
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        view.dismissLoading();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        // Only 30307 gets a dialog here; every other error becomes a toast instead
                        // of going through handleOrderError.
                        if (errorCode == 30307) {
                            view.showMoreUnPaidOrderDialog();
                        } else {
                            XToastUtil.showToast(errorMessage);
                        }
                    }

                    @Override
                    public void onNext(OrderPreviewModel value) {
                        orderPreview = value;
                        view.onGettingOrderPreviewSuccess(orderPreview);
                        view.updateVipTipsView(value.getVip_tips());
                        // Rebuilds selectedCouponIds from this response before the wallet flag is
                        // updated.
                        updateCouponSelection();

                        //设置用户钱包是否选择
                        if (orderPreview.walletInfo == null) {
                            // The stored wallet flag follows the server's selection, so later
                            // refreshes and the submit send what the server chose. With no
                            // walletInfo, the wallet is turned off.
                            useWallet = false;
                        } else {
                            useWallet = orderPreview.walletInfo.isSelected();
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void clear() {
        super.clear();
        // Pairs with the registration in the constructor.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Besides storing the address for later requests, this patches the cached preview so
     * submitOrder's address check sees the new address without another preview request.
     */
    public void updateAddress(ShippingAddressModel shippingAddress) {
        this.shippingAddress = shippingAddress;
        if (orderPreview != null) {
            orderPreview.setShipping_address(shippingAddress);
        }
    }

    private ShippingAddressModel shippingAddress;
    /**
     * Set by updateReceipt. submitOrderRequest sends the receipt fields only when this is non-null
     * and isEnable_receipt() is true; otherwise it sends enableReceipt as 0.
     */
    private ReceiptModel receipt;

    public void updateReceipt(ReceiptModel receipt) {
        this.receipt = receipt;
    }

    @Override
    public ReceiptModel getReceiptData() {
        return this.receipt;
    }

    @Override
    public void addPremiumItemId(String itemId) {
        // ArrayList.add keeps duplicates, and remove drops only the first matching id.
        premiumItemIds.add(itemId);
    }

    @Override
    public void removePremiumItemId(String itemId) {
        premiumItemIds.remove(itemId);
    }

    @Override
    public List<String> getPremiumItemIds() {
        // Returns the live list, not a copy, so callers see and can change the presenter's state.
        return premiumItemIds;
    }

    @Override
    public void setPremiumIsFold(boolean premiumIsFold) {
        this.premiumIsFold = premiumIsFold;
    }

    @Override
    public boolean getPremiumIsFold() {
        return premiumIsFold;
    }

    /**
     * The stored specParam is passed as items, so "items" is sent whenever specParam is set.
     */
    @Override
    public void getOrderPreviewByUseCoin(boolean useCoin) {
        // Stores the coin flag so getOrderPreviewByUseWallet reuses it; the wallet flag sent here
        // is the stored one.
        this.useCoin = useCoin;
        requestOrderPreview(specParam, useCoin, useWallet);
    }

    @Override
    public void getOrderPreviewByUseWallet(boolean useWallet) {
        // Stores the wallet flag, which the other refreshes and submitOrderRequest also read.
        this.useWallet = useWallet;
        requestOrderPreview(specParam, useCoin, useWallet);
    }

    @Override
    public void getOrderPreview() {
        // Sends coin and wallet as true without changing the stored useCoin and useWallet fields,
        // so a later submit still sends the stored wallet flag. This is the refresh that runs
        // after the 30120 and 30317 dialogs.
        requestOrderPreview(specParam, true, true);
    }

    @Override
    public void getOrderPreview(String specParam) {
        // A new item spec turns automatic coupon selection back on. The spec is stored so every
        // later refresh and the submit send it as items.
        autoSelectCoupon = true;
        this.specParam = specParam;
        requestOrderPreview(specParam, true, true);
    }

    @Override
    public void getOrderPreview(boolean autoSelectCoupon, boolean useCoin) {
        // A pending cart change takes priority. The passed autoSelectCoupon is then not used,
        // since loadCartThenPreviewOrder sends 1 anyway.
        if (cartChanged) {
            this.autoSelectCoupon = true;
            loadCartThenPreviewOrder(useCoin);
        } else {
            this.autoSelectCoupon = autoSelectCoupon;
            // Uses the passed coin flag but the stored wallet flag and specParam.
            requestOrderPreview(specParam, useCoin, useWallet);
        }
    }

    @Nullable
    @Override
    public OrderPreviewModel getOrderPreviewData() {
        return orderPreview;
    }

    @Override
    public List<String> getSelectedCode() {
        // Returns the live selection list, which each preview response rewrites.
        return selectedCouponIds;
    }

    /**
     * Defaults to true and changes only in getOrderPreviewByUseCoin. The submit reads the view's
     * coin switch instead of this field.
     */
    private boolean useCoin = true;

    /**
     * Updated by getOrderPreviewByUseWallet and by each loadCartThenPreviewOrder response. It is
     * read by the refreshes and sent as useWallet on submit and to the order detail screen.
     */
    private boolean useWallet = true;


    /**
     * Item spec string sent as items; when it is empty, the parameter is left out. It is set by
     * getOrderPreview(String) and cleared by loadCartThenPreviewOrder, and because it is public,
     * callers can also write it directly.
     */
    public String specParam = "";

    private void requestOrderPreview(String items, boolean useCoin, boolean useWallet) {
        // Clearing first keeps keys such as remark or receipt fields from a previous submit out of
        // this preview request.
        orderParams.clear();
        if (!selectedCouponIds.isEmpty()) {
            orderParams.put("userCouponIds", BaseRetrofitApi.listToStringParams(selectedCouponIds));
        }
        // False after the coupon picker returns; true after a new spec or a cart-change refresh.
        orderParams.put("autoSelectCoupon", autoSelectCoupon ? "1" : "0");
        orderParams.put("useCoin", useCoin ? "1" : "0");
        orderParams.put("useWallet", useWallet ? "1" : "0");
        if (!XTextUtil.isEmpty(items)) {
            orderParams.put("items", items);
        }
        if (shippingAddress != null) {
            orderParams.put("addressId", shippingAddress.getAddress_id());
        }
        // The premium selection is read from the view on every request and sent as JSON. A null or
        // empty list leaves premiumItems out.
        List<OrderPreviewProtocol.SelectPremiumBean> premiumData = view.getSelectedPremium();
        if (premiumData != null && !premiumData.isEmpty()) {
            orderParams.put("premiumItems", String.valueOf(XGsonUtil.objectToJson(premiumData)));
        }
        Subscription subscription = cartDataSource.orderPreview(orderParams)
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<OrderPreviewModel>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading("加载中...");
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        view.dismissLoading();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        // Preview errors go through the same dialogs as submit errors.
                        handleOrderError(errorCode, errorMessage);
                    }

                    @Override
                    public void onNext(OrderPreviewModel value) {
                        orderPreview = value;
                        view.onGettingOrderPreviewSuccess(orderPreview);
                        // Re-enables submit, which the single-item branches in handleOrderError
                        // turn off.
                        view.updateSubmitView(true);
                        view.updateVipTipsView(value.getVip_tips());
                        updateCouponSelection();
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Counts only usable coupons, so a coupon marked selected but not usable is neither counted
     * nor kept. Example: A usable and selected, B usable, C unusable and selected give
     * selectedCouponIds holding only A's id, and updateCouponView(1, 2, discount).
     */
    private void updateCouponSelection() {
        double discount = orderPreview.getCoupon_discount().getDiscount_amount();
        int selected = 0;
        int usable = 0;
        selectedCouponIds.clear();
        List<MallUserCouponPojo> userCouponPojos = orderPreview.getCoupon_discount().getUser_coupon();
        if (userCouponPojos != null) {
            for (MallUserCouponPojo userCouponPojo : orderPreview.getCoupon_discount().getUser_coupon()) {
                if (userCouponPojo.getUsable()) {
                    usable++;
                    if (userCouponPojo.getSelected()) {
                        // Appending an empty string converts the id to a String.
                        this.selectedCouponIds.add(userCouponPojo.getUser_coupon_id() + "");
                        selected++;
                    }
                }
            }
        }
        view.updateCouponView(selected, usable, discount);
    }

    private void submitOrderRequest(boolean orderEvenFreebiesNotEnough) {
        // Nothing is submitted before a preview has loaded.
        if (orderPreview == null) return;
        view.showLoading("下单中...");
        orderParams.clear();
        // Items and coupon ids come from the same stored state that the preview requests use.
        if (XTextUtil.isNotEmpty(specParam)) {
            orderParams.put("items", specParam);
        }
        if (!selectedCouponIds.isEmpty()) {
            orderParams.put("userCouponIds", BaseRetrofitApi.listToStringParams(selectedCouponIds));
        }
        // An empty remark leaves the key out.
        if (!XTextUtil.isEmpty(view.getRemark())) {
            orderParams.put("remark", view.getRemark());
        }
        // An address set through updateAddress wins. Otherwise the cached preview's address is
        // used, which submitOrder has already checked is non-null.
        if (this.shippingAddress != null) {
            orderParams.put("addressId", this.shippingAddress.getAddress_id());
        } else {
            orderParams.put("addressId", orderPreview.getShipping_address().getAddress_id());
        }
        orderParams.put("orderEvenFreebiesNotEnough", orderEvenFreebiesNotEnough ? "1" : "0");
        if (receipt != null && receipt.isEnable_receipt()) {
            orderParams.put("enableReceipt", "1");
            orderParams.put("receiptTitle", receipt.getTitle());
            orderParams.put("receiptType", receipt.getType());
            orderParams.put("receiptName", receipt.getName());
            orderParams.put("receiptCategoryId", receipt.getReceipt_category().getId());
            orderParams.put("receiptPhone", receipt.getPhone());
        } else {
            orderParams.put("enableReceipt", "0");
        }

        List<OrderPreviewProtocol.SelectPremiumBean> premiumData = view.getSelectedPremium();
        if (premiumData != null && !premiumData.isEmpty()) {
            orderParams.put("premiumItems", String.valueOf(XGsonUtil.objectToJson(premiumData)));
        }
        // The coin flag comes from the view's switch, not from the stored useCoin field; the
        // wallet flag comes from the stored field.
        orderParams.put("useCoin", view.getUseCoinSwitch() ? "1" : "0");
        orderParams.put("useWallet", useWallet ? "1" : "0");
        Subscription subscription = orderDataSource.postOrder(orderParams)
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<OrderModel>() {
                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        view.dismissLoading();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        handleOrderError(errorCode, errorMessage);
                    }

                    @Override
                    public void onNext(OrderModel value) {
                        // A null order body does nothing: no tracking, no view callback and no
                        // navigation.
                        if (value != null) {

                            //友盟统计用户在平台上消费，订单支付
                            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览").action("点击确认下单").isOutpoint("1").build());

                            UMengMallAppTrack.get().submitPayment(UserDataUtil.getInstance().getUserData().getUid(), value.getOrder_id(), "", String.valueOf(value.getPay_price()));
                            view.onSubmitOrderSuccess();
                            value.setUseWallet(useWallet);//是否选择钱包抵用
                            // Opens the order detail screen for the new order id, passing the
                            // wallet choice as "1" or "0".
                            MyOrderDetailActivity.goActivity((Activity) context, value.getOrder_id(), true, useWallet ? "1" : "0", -1000);

                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Ids added and removed through addPremiumItemId and removePremiumItemId. Request parameters
     * come from view.getSelectedPremium, not from this list.
     */
    private List<String> premiumItemIds = new ArrayList<>();
    /**
     * Fold state kept for the view; it starts folded.
     */
    private boolean premiumIsFold = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result with request code 100 is handled. A missing Intent, or no
        // preview yet, ends the call without changes.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (data == null) {
                return;
            }
            if (orderPreview == null) {
                return;
            }
            ArrayList<String> coupons = data.getStringArrayListExtra("KEY_COUPON_RESULT");
            // The returned list replaces the selection, so a null or empty list clears every
            // coupon.
            selectedCouponIds.clear();
            if (XUtil.isNotEmpty(coupons)) {
                this.selectedCouponIds.addAll(coupons);
            }
            // Passing false makes the refresh send autoSelectCoupon 0 with the picked ids as
            // userCouponIds. If the cart changed in the meantime, the cart path runs instead and
            // sends 1.
            getOrderPreview(false, view.getUseCoinSwitch());//刷新订单
        }
    }

    /**
     * 校验收货地址和商品后提交订单
     */
    @Override
    public void submitOrder(boolean orderEvenFreebiesNotEnough) {
        // A missing or empty address shows a toast and stops; an empty item list stops silently.
        if (orderPreview.shipping_address == null || XTextUtil.isEmpty(orderPreview.getShipping_address().getFullAddress())) {
            XToastUtil.showToast("请填写收货地址");
            return;
        }
        if (orderPreview.getOrder_items().isEmpty()) {
            return;
        }
        submitOrderRequest(orderEvenFreebiesNotEnough);
    }

    /**
     * 订单最多只存在一个非赠品商品时，错误AlertDialog的取消按钮禁用
     */
    private boolean hasSingleNonGiftItem() {
        // Counts non-freebie items. Example: A, B and a freebie C give 2, so the result is false.
        // A with a freebie C gives 1, and no items or no preview gives 0; both return true.
        int size = 0;
        if (orderPreview != null && !orderPreview.getOrder_items().isEmpty()) {
            for (OrderItemModel item : orderPreview.getOrder_items()) {
                if (!item.is_freebies()) {
                    size++;
                }
            }
        }
        return size == 1 || size == 0;
    }

    private void handleOrderError(int errorCode, String errorMessage) {
        // Computed once from the cached preview before the switch, so the choice reflects the
        // items of the last successful preview.
        boolean hasSingleItem = hasSingleNonGiftItem();
        switch (errorCode) {
            case 30107://赠品库存不足
                view.showFreebiesNotEnoughDialog(errorMessage);
                break;
            case 30103://该商详已结束
                // With one or no non-gift item, submit is disabled (updateSubmitView(false)) and a
                // fixed message is shown. With more items, the common dialog gets code 30101 and
                // the server message.
                if (hasSingleItem) {
                    view.updateSubmitView(!hasSingleItem);
                    view.showErrorTipDialog("秒杀商品已失效，请重新购买", "我知道了", null);
                } else {
                    view.showCommonErrorDialog(30101, errorMessage, "闪购已经结束");
                }
                break;
            case 30105://闪购商详未开始
                view.showCommonErrorDialog(30101, errorMessage, "闪购未开始");
                break;
            // Codes 30104, 30106 and 30101 share the stock handling.
            case 30104:
            case 30106:
            case 30101://库存不足
                showStockError(errorMessage, hasSingleItem);
                break;
            case 30102://超出限购数量
                if (hasSingleItem) {
                    view.updateSubmitView(!hasSingleItem);
                    view.showErrorTipDialog(XTextUtil.isEmpty(errorMessage, "超过限购数量"), "我知道了", null);
                } else {
                    view.showCommonErrorDialog(30101, errorMessage, "超过限购数量");
                }
                break;
            case 30108://收货地址在港澳台地区
                view.showErrorTipDialog("暂不支持发往港澳台地区", "我知道了", null);
                break;
            case 30114://促销活动已结束
                view.showCommonErrorDialog(30101, errorMessage, "促销活动已结束");
                break;
            case 30115://促销活动限购
                if (hasSingleItem) {
                    view.updateSubmitView(!hasSingleItem);
                    view.showErrorTipDialog(XTextUtil.isEmpty(errorMessage, "超过限购数量"), "我知道了", null);
                } else {
                    view.showCommonErrorDialog(30101, errorMessage, "促销活动购买数量限制");
                }
                break;
            case 30120:
                // After the user confirms, the preview is requested again with coin and wallet
                // sent as true.
                view.showErrorTipDialog(XTextUtil.isEmpty(errorMessage, "换购商品库存不足，已为你移出该商品并重新计算金额"), "我知道了", new XAlertDialogUtil.Callback() {
                    @Override
                    public void getCallback() {
                        getOrderPreview();
                    }
                });
                break;
            case 30316:
                // Passes its own code 30316 rather than 30101 to the common dialog, with an empty
                // title.
                view.showCommonErrorDialog(30316, errorMessage, "");
                break;
            case 30317:
                view.showErrorTipDialog(XTextUtil.isEmpty(errorMessage, ""), "我知道了", new XAlertDialogUtil.Callback() {
                    @Override
                    public void getCallback() {
                        getOrderPreview();
                    }
                });
                break;
            case 30308:
                view.showErrorTipDialog(XTextUtil.isEmpty(errorMessage, ""), "返回购物车", new XAlertDialogUtil.Callback() {
                    @Override
                    public void getCallback() {
                        // Posts the cart-change event before closing, which also sets cartChanged
                        // here while this presenter is registered. The screen closes only when
                        // context is an Activity.
                        UpdateCartContentEvent event = new UpdateCartContentEvent();
                        EventBus.getDefault().post(event);
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                });
                break;
            case 30307:
                // Same unpaid-order dialog as the 30307 case in loadCartThenPreviewOrder.
                view.showMoreUnPaidOrderDialog();
                break;
            default:
                // Any unlisted code shows the server message with an acknowledge button and no
                // callback.
                view.showErrorTipDialog(errorMessage, "我知道了", null);
                break;
        }
    }

    /**
     * Shared by codes 30101, 30104 and 30106, with the same single-item rule as the limit errors.
     */
    private void showStockError(String errorMessage, boolean hasSingleItem) {
        if (hasSingleItem) {
            view.updateSubmitView(!hasSingleItem);
            view.showErrorTipDialog("库存不足", "我知道了", null);
        } else {
            view.showCommonErrorDialog(30101, errorMessage, "库存不足");
        }
    }
}
