/*
 * Presenter for a shopping cart screen. It loads the cart from the server, pushes its contents and
 * totals into the view, and sends the user's edits back: selection, counts, spec changes, deletes
 * and moves to favorites. Most server replies are passed to applyCartModel, which replaces
 * cartGroups and recomputes the view state. The id lists are filled by classifySelectedItems or
 * handleItemCollectAndDelete and then read by moveToCollect, deleteCartItems and
 * buildSelectedItemIds. EventBus events and a VIP type change only set flags, and updateData turns
 * them into a reload. A cached coupon list is shared with a coupon dialog presenter.
 */
package com.cytevan.mall.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.content.enums.CartItemType;
import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.content.enums.PromotionType;
import com.cytevan.core.business_center.event_bus.LoginStatusChangeEvent;
import com.cytevan.core.business_center.factorys.MessageFactory;
import com.cytevan.core.business_center.model.pojo.mall.CartAddonTipPojo;
import com.cytevan.core.business_center.model.pojo.mall.CartCouponConfigPojo;
import com.cytevan.core.business_center.model.pojo.mall.CartCouponFloatPojo;
import com.cytevan.core.business_center.models.MessageCountModel;
import com.cytevan.core.business_center.models.mall.CartGroupModel;
import com.cytevan.core.business_center.models.mall.CartItemModel;
import com.cytevan.core.business_center.models.mall.CartModel;
import com.cytevan.core.business_center.models.mall.VoucherGroupModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.MallCartApi;
import com.cytevan.core.business_center.network.UserMessageApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.event.UpdateCartContentEvent;
import com.cytevan.mall.network.MallApi;
import com.cytevan.mall.network.MallGoodsApi;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements CouponListProvider so it can hand itself to CartCouponDialogPresenter in
 * getCouponDialogPresenter. The coupons list and the staleness flag behind syncCouponList and
 * staleCouponList live here.
 */
public class CartPresenter extends BasePresenterImpl<CartProtocol.View> implements CartCouponDialogPresenter.CouponListProvider, CartProtocol.Presenter {
    private static final String CART_PAGE_TITLE = "购物车";
    /**
     * Request parameters shared by several flows. changeItemCount buffers count edits here until
     * its debounced request sends them. submitCart fills it with combine, gift and premium keys.
     * The onFinally of getCart clears it, so any count edits not yet sent are dropped when a full
     * load finishes.
     */
    ArrayMap<String, String> cartParams = new ArrayMap<>();
    /**
     * Goods ids posted to favorites by moveToCollect. Every collect flow rebuilds this list first.
     */
    private List<String> goodsIdsToCollect = new ArrayList<>();
    /**
     * Group ids of combine groups, passed as the group list to deleteCartItems.
     */
    private List<String> promotionGroupIds = new ArrayList<>();
    private List<String> premiumItemIds = new ArrayList<>();
    private List<String> premiumOptionalIds = new ArrayList<>();
    /**
     * Item ids sent as ordinary cart items to deleteCartItems. classifySelectedItems also adds
     * premium optional item ids here.
     */
    private List<String> normalItemIds = new ArrayList<>();
    /**
     * Item ids used only to build the analytics string in buildSelectedItemIds. It is not sent to
     * the delete or collect requests.
     */
    private List<String> selectedItemIds = new ArrayList<>();
    private List<CartGroupModel> cartGroups = new ArrayList<>();
    private List<VoucherGroupModel> coupons = new ArrayList<>();
    /**
     * True while a one-second debounce timer from changeItemCount is scheduled. While it is true,
     * further count edits only update cartParams and do not start another request.
     */
    private boolean cartUpdatePending = false;
    /**
     * Set by the EventBus handlers and cleared by getCart. updateData reloads the cart only when
     * this is true or the VIP type changed.
     */
    private boolean needsRefresh = false;
    /**
     * Set by staleCouponList and cleared when getCouponConfigAndList starts.
     * checkCouponConfigAndListStale reloads only when it is true.
     */
    private boolean couponListStale = false;
    /**
     * Flat adapter positions of items that report isStraightDown. applyCartModel recomputes them,
     * and handleStraightDownTipClick scrolls to the first one.
     */
    private List<Integer> straightDownPositions = new ArrayList<>();
    /**
     * Snapshot of the user's VIP type. updateData compares it with the current value to decide on
     * a reload after a membership change.
     */
    private String vipType = "";
    private CouponDialogProtocol.Presenter couponDialogPresenter;

    public CartPresenter(@NonNull CartProtocol.View view) {
        super(view);
        vipType = UserDataUtil.getInstance().getVipType();
        // The guard avoids registering twice, because EventBus rejects a second registration of
        // the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void clear() {
        super.clear();
        // Unregisters so that no events reach a presenter whose view is gone. The dialog presenter
        // is then cancelled so its pending work stops too.
        EventBus.getDefault().unregister(this);
        if (couponDialogPresenter != null) {
            couponDialogPresenter.cancel();
        }
    }

    public void onEvent(UpdateCartContentEvent event) {
        // Only marks the cart as outdated. The reload happens on the next updateData call, not
        // while the screen may be in the background.
        needsRefresh = true;
    }

    public void onEvent(LoginStatusChangeEvent event) {
        needsRefresh = true;
    }

    @Override
    public boolean getSelectAllStatus(boolean isEditStatus) {
        boolean isAllSelect = true;
        for (CartGroupModel group : cartGroups) {
            if (isEditStatus) {
                if (!group.isEditCheck()) isAllSelect = false;
            } else {
                if (group.getGroup_status() == 0 && !group.is_selected()) {
                    if (PromotionType.getPromotionType(group.getPromotion_type()) == PromotionType.combine && group.getPromotion_stock() == 0)
                        continue;
                    for (CartItemModel item : group.getCart_items()) {
                        if (item.getGoods_item().getStock() == 0) continue;
                        if (!item.isIs_selected() && item.getCartItemType() == CartItemType.normal) {
                            isAllSelect = false;
                            break;
                        }
                    }
                }
            }
        }
        return isAllSelect;
    }

    @Override
    public List<CartGroupModel> getCartGroups() {
        return cartGroups;
    }

    @Override
    public void getCart(String version) {
        // Reset before the request, so an event that arrives while the load runs sets the flag
        // again for the next updateData.
        needsRefresh = false;
        RxSubscriber subscriber = new RxSubscriber() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading("");
            }

            @Override
            public void onNext(Object o) {
                onCartLoaded((CartModel) o);
            }

            private void onCartLoaded(CartModel model) {
                applyCartModel(model);
            }

            @Override
            protected void onDataNotFound() {
                view.showEmptyCartView();
            }

            // Clearing cartParams here drops any count edits still buffered by changeItemCount.
            protected void onFinally() {
                cartParams.clear();
                view.dismissLoading();
                view.completeRefresh();
                super.onFinally();
            }

            protected void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                // 20001: the user is not logged in
                if (errorCode == 20001) {
                    // The context must be an Activity here, or this cast throws
                    // ClassCastException.
                    LoginActivity.goActivity((Activity) CartPresenter.this.context, 10);
                }
            }

        };

        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(MallCartApi.getCartGroup(version))
                .compose(RxHelper.applySchedule())
                .subscribe(subscriber);
        // Adding the subscription to compositeSubscription ties the request to this presenter's
        // subscription container.
        compositeSubscription.add(subscription);
    }

    @Override
    public void submitCart() {
        EventStatisticsUtil.onUMEvent("clickSettlementButtonOnCartPage");
        if (cartGroups == null) return;
        JSONObject jsonObject = new JSONObject();
        cartParams.clear();
        for (CartGroupModel group : cartGroups) {
            if (group.getGroup_status() == 1 || group.getGroup_status() == 2)
                continue;

            PromotionType type = PromotionType.getPromotionType(group.getPromotion_type());
            if (type == PromotionType.combine && group.is_selected()) {
                // If the group count is above the combine stock, checkout stops. For example, a
                // count of 3 with a stock of 2 gives 1, so the toast is shown and the method
                // returns.
                long remainingCount = group.getGroup_count() - group.getPromotion_stock();
                if (remainingCount > 0) {
                    String title = group.getTitle() + "库存不足~";
                    XToastUtil.showToast(title);
                    return;
                }
                cartParams.put("combine_id[" + group.getGroup_id() + "]", group.getGroup_count() + "");
            }

            if (type == PromotionType.gift_reach_for_all) {
                // Every item of a gift-reach group is added with the value "1", whatever its
                // selection state.
                for (CartItemModel item : group.getCart_items()) {
                    cartParams.put("gift_reach_id[" + item.getGift_reach_id() + "]", "1");
                }
            }

            for (CartItemModel item : group.getCart_items()) {
                CartItemType cartItemType = item.getCartItemType();

                // Only selected non-gift items in groups without a promotion are counted. A count
                // of 5 against a stock of 3 gives 2 and aborts checkout.
                if (type == PromotionType.none && item.isIs_selected() && cartItemType != CartItemType.gift) {
                    long remainingCount = item.getCount() - item.getGoods_item().getStock();
                    if (remainingCount > 0) {
                        String title = item.getGoods_item().getName() + "库存不足~";
                        XToastUtil.showToast(title);
                        return;
                    }
                    try {
                        // The JSON keys are item ids, so a repeated item id overwrites the earlier
                        // count.
                        jsonObject.put(item.getGoods_item().getItem_id(), item.getCount());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (type == PromotionType.premium) {
                    if (cartItemType == CartItemType.normal && item.isIs_selected()) {
                        long remainingCount = item.getCount() - item.getGoods_item().getStock();
                        if (remainingCount > 0) {
                            String title = "库存不足~";
                            XToastUtil.showToast(title);
                            return;
                        }
                        cartParams.put("premium_condition_id[" + item.getGoods_item().getItem_id() + "]", item.getCount() + "");
                    }
                    // Premium optional items are added whether or not they are selected.
                    if (cartItemType == CartItemType.premium_optional) {
                        cartParams.put("premium_optional_id[" + item.getPremium_optional_id() + "]", item.getCount() + "");
                    }
                }
            }
        }

        // The check counts items from both the JSON object and cartParams. With nothing collected,
        // the user gets a toast and no page hit is logged.
        if (jsonObject.length() > 0 || !cartParams.isEmpty()) {
            //为购物车页面埋统计
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(CART_PAGE_TITLE).action("点击去结算").isOutpoint("1").build());
            cartParams.clear();
        } else {
            XToastUtil.showToast("请选择至少一样商品...");
        }

    }

    @Override
    public void updateDataEditStatus(boolean isEditStatus) {
        for (CartGroupModel data : this.cartGroups) {
            data.setEditCheck(isEditStatus);
            for (CartItemModel item : data.getCart_items()) {
                item.setEditCheck(isEditStatus);
            }
        }
    }

    @Override
    public void batchCollect() {
        // The selection must be rebuilt from the current edit checks before counting, because the
        // lists may still hold ids from an earlier action.
        classifySelectedItems();
        int size = goodsIdsToCollect.size();
        if (size == 0) {
            XToastUtil.showToast("您还没有选择需要移入收藏夹的商品");
        } else {
            String message = XResourcesUtil.getString(R.string.move_to_collect);
            showCollectDialog(message, false);

        }
    }

    @Override
    public void batchDelete() {
        classifySelectedItems();
        // selectedItemIds is left out of the count. For example, one checked combine group with
        // two items counts as 1, because only its group id enters a delete list.
        int size = normalItemIds.size() + premiumItemIds.size() + premiumOptionalIds.size() + promotionGroupIds.size();
        if (size == 0) {
            XToastUtil.showToast("您还没有选择需要删除的商品");
        } else {
            String message = XResourcesUtil.getString(R.string.delete_cart_item, size);
            showDeleteDialog(message, false);
        }
    }

    /**
     * Rebuilds every id list from the edit-check flags of cartGroups. In a checked combine group,
     * items with a goods id go only to the collect and analytics lists. Otherwise, a checked
     * normal item is collected and also sorted into normalItemIds or premiumItemIds by promotion
     * type. A normal item in any other promotion type is collected but enters no delete list.
     * Premium optional items in a checked group go to both normalItemIds and premiumOptionalIds.
     */
    private void classifySelectedItems() {
        goodsIdsToCollect.clear();
        normalItemIds.clear();
        promotionGroupIds.clear();
        premiumItemIds.clear();
        premiumOptionalIds.clear();
        selectedItemIds.clear();
        for (CartGroupModel groupModel : cartGroups) {
            PromotionType promotionType = PromotionType.getPromotionType(groupModel.getPromotion_type());
            if (promotionType == PromotionType.combine) {
                if (groupModel.isEditCheck()) {
                    promotionGroupIds.add(groupModel.getGroup_id());
                }
            }
            for (CartItemModel item : groupModel.getCart_items()) {
                String goodId = item.getGoods_item().getGoods_id();
                String cartItemId = item.getGoods_item().getItem_id();
                CartItemType cartItemType = item.getCartItemType();

                // In a checked combine group, an item with an empty goods id falls through to the
                // normal-item branch below.
                if (!XTextUtil.isEmpty(goodId) && promotionType == PromotionType.combine && groupModel.isEditCheck()) {
                    goodsIdsToCollect.add(goodId);
                    selectedItemIds.add(cartItemId);
                } else if (cartItemType == CartItemType.normal && item.isEditCheck()) {
                    goodsIdsToCollect.add(goodId);
                    if (promotionType == PromotionType.none) {
                        normalItemIds.add(cartItemId);
                    } else if (promotionType == PromotionType.premium) {
                        premiumItemIds.add(cartItemId);
                    }
                }
                if (cartItemType == CartItemType.premium_optional && groupModel.isEditCheck()) {
                    normalItemIds.add(cartItemId);
                    premiumOptionalIds.add(item.getPremium_optional_id());
                }
            }
        }
    }

    @Override
    public void changeItemSelected(ArrayMap<String, String> params) {
        changeGroupSelection(params);
    }

    @Override
    public void changeItemCount(String key, String value) {
        if (XTextUtil.isEmpty(key) || XTextUtil.isEmpty(value)) return;
        cartParams.put(key, value);
        if (cartUpdatePending) return;
        cartUpdatePending = true;
        // The snapshot of what was actually sent. The reply handler uses it to tell sent values
        // from edits made while the request was in flight.
        final ArrayMap<String, String> sentParams = new ArrayMap<>();
        RxSubscriber subscriber = new RxSubscriber() {
            @Override
            public void onNext(Object o) {
                onCartLoaded((CartModel) o);
            }

            private void onCartLoaded(CartModel model) {
                if (model != null) {
                    applyCartModel(model);
                    refreshCartMessageCount();
                }
                // Removes a key only if its value has not changed since sending. If a changes to 4
                // during the request, a=4 stays in cartParams. That edit already started a new
                // timer, because the flag was reset when this timer fired.
                for (int i = 0; i < sentParams.size(); i++) {
                    String sentKey = sentParams.keyAt(i);
                    if (TextUtils.equals(cartParams.get(sentKey), sentParams.valueAt(i))) {
                        cartParams.remove(sentKey);
                    }
                }
            }

            protected void onFinally() {
                super.onFinally();
                view.dismissLoading();
            }
        };
        // The timer runs on an io thread, but the result is observed on the main thread, so the
        // map step below can touch the view.
        Subscription subscription = Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        // Clearing the flag here, and not after the reply, lets edits made during
                        // the request schedule their own timer.
                        cartUpdatePending = false;
                        view.showLoading("");
                        return aLong;
                    }
                })
                .flatMap(new Func1<Long, Observable<CartModel>>() {
                    @Override
                    public Observable<CartModel> call(Long aLong) {
                        // cartParams can be empty by now, for example after the onFinally of
                        // getCart cleared it. In that case the chain errors instead of sending an
                        // empty update.
                        if (cartParams.isEmpty()) {
                            return Observable.error(new Throwable("cart param is null"));
                        }
                        sentParams.putAll(cartParams);
                        return RxRetrofit.Builder.newBuilder(context).build()
                                .load(MallCartApi.putCart(sentParams));
                    }
                })
                .compose(RxHelper.applySchedule())
                .onTerminateDetach()
                .subscribe(subscriber);
        compositeSubscription.add(subscription);
    }


    @Override
    public void handleItemCollectAndDelete(CartGroupModel groupModel, int childPosition) {
        if (groupModel == null) return;

        goodsIdsToCollect.clear();
        normalItemIds.clear();
        promotionGroupIds.clear();
        premiumItemIds.clear();
        premiumOptionalIds.clear();
        selectedItemIds.clear();
        final String COLLECT = "移入收藏夹";
        final String DELETE = "删除";
        final PromotionType promotionType = PromotionType.getPromotionType(groupModel.getPromotion_type());

        if (promotionType == PromotionType.combine) {
            promotionGroupIds.add(groupModel.getGroup_id());
            for (CartItemModel item : groupModel.getCart_items()) {
                String goodId = item.getGoods_item().getGoods_id();
                if (!XTextUtil.isEmpty(goodId)) {
                    goodsIdsToCollect.add(goodId);
                    selectedItemIds.add(item.getGoods_item().getItem_id());
                }
            }
        } else {
            CartItemModel item = groupModel.getCart_items().get(childPosition);
            CartItemType cartItemType = item.getCartItemType();
            String goodId = item.getGoods_item().getGoods_id();
            String cartItemId = item.getGoods_item().getItem_id();
            goodsIdsToCollect.add(goodId);
            selectedItemIds.add(cartItemId);
            if (promotionType == PromotionType.none && cartItemType == CartItemType.normal && !XTextUtil.isEmpty(cartItemId)) {
                normalItemIds.add(cartItemId);
            }
            if (promotionType == PromotionType.premium && cartItemType == CartItemType.normal && !XTextUtil.isEmpty(cartItemId)) {
                premiumItemIds.add(cartItemId);
            }
            if (promotionType == PromotionType.premium && cartItemType == CartItemType.premium_optional && !XTextUtil.isEmpty(item.getPremium_optional_id())) {
                premiumOptionalIds.add(item.getPremium_optional_id());
            }

        }

        // A two-choice dialog. Combine groups ask for a second confirmation through the collect or
        // delete dialogs. Single items act at once with the lists prepared above, logging
        // analytics with the label for the shortcut path.
        XAlertDialogUtil.simpleBaseDialog(context, "", COLLECT, new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                if (promotionType == PromotionType.combine) {
                    String message = XResourcesUtil.getString(R.string.combine_move_to_collect);
                    showCollectDialog(message, true);
                } else {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(CART_PAGE_TITLE).action("点击移入收藏夹").actionParam("goods_item_ids", buildSelectedItemIds()).build());
                    EventStatisticsUtil.onEvent("clickCollectButtonOnCartPage", "type", "快捷方式");
                    moveToCollect();
                }
            }
        }, DELETE, new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                if (promotionType == PromotionType.combine) {
                    String message = XResourcesUtil.getString(R.string.delete_combine);
                    showDeleteDialog(message, true);
                } else {
                    EventStatisticsUtil.onEvent("clickCancelOnCartPage", "type", "快捷方式");
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(CART_PAGE_TITLE).action("点击删除").actionParam("goods_item_ids", buildSelectedItemIds()).build());
                    deleteCartItems();
                }
            }
        });
    }

    /**
     * Confirmation dialog with no callback on the cancel button. isSingle only chooses the
     * analytics label, shortcut versus edit mode. The delete then uses whatever id lists are
     * filled when the button is pressed.
     */
    private void showDeleteDialog(String message, final boolean isSingle) {
        XAlertDialogUtil.myAlertDialog(context, "", message, "取消", null, "删除", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                EventStatisticsUtil.onEvent("clickCancelOnCartPage", "type", isSingle ? "快捷方式" : "编辑状态");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(CART_PAGE_TITLE).action("点击删除").actionParam("goods_item_ids", buildSelectedItemIds()).build());
                deleteCartItems();
            }
        });
    }

    /**
     * Same structure as showDeleteDialog, but confirming posts the goods to favorites, and
     * deleteCartItems then runs after that succeeds.
     */
    private void showCollectDialog(String message, final boolean isSingle) {
        final String POSITIVE = "移入收藏夹";
        final String NAGATIVE = "取消";
        XAlertDialogUtil.myAlertDialog(context, "", message, NAGATIVE, null, POSITIVE, new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(CART_PAGE_TITLE).action("点击移入收藏夹").actionParam("goods_item_ids", buildSelectedItemIds()).build());
                EventStatisticsUtil.onEvent("clickCollectButtonOnCartPage", "type", isSingle ? "快捷方式" : "编辑状态");
                moveToCollect();
            }
        });
    }

    /**
     * Joins selectedItemIds with underscores, so ["a","b","c"] becomes "a_b_c". An empty list
     * gives an empty string.
     */
    private String buildSelectedItemIds() {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < selectedItemIds.size(); index++) {
            sb.append(selectedItemIds.get(index));
            if (index != selectedItemIds.size() - 1)
                sb.append("_");
        }
        return sb.toString();
    }

    @Override
    public void editCartItemSpec(String cartItemId, String newSpecItemId, boolean isPremiumGoods) {
        if (cartItemId.equals(newSpecItemId)
                || XTextUtil.isEmpty(cartItemId)
                || XTextUtil.isEmpty(newSpecItemId)) return;
        view.showLoading("");
        if (isPremiumGoods) {
            updatePremiumItem(cartItemId, newSpecItemId);
        } else {
            updateCartItemSpec(cartItemId, newSpecItemId);
        }

    }

    /**
     * Replaces cartGroups with the server groups and recomputes the flat row positions used for
     * scrolling. Each group takes one header row, then one row per item, and combine groups take
     * one extra row at the end. For example, group A with 2 items has its header at 0 and items at
     * 1 and 2. Combine group B with 3 items has its header at 3, items at 4 to 6 and its extra row
     * at 7. Group C's first item is therefore at 9.
     */
    private void applyCartModel(CartModel model) {
        straightDownPositions.clear();
        // The positions are cleared even for a null model, but the view is left untouched in that
        // case.
        if (model == null) return;
        cartGroups.clear();
        cartGroups.addAll(model.getCart_groups());
        int position = 0;
        boolean hasVipPrice = false;
        for (CartGroupModel groupModel : model.getCart_groups()) {
            // one row for the group header
            position += 1;
            PromotionType promotionType = PromotionType.getPromotionType(groupModel.getPromotion_type());
            int childrenSize = groupModel.getCart_items().size();

            for (int index = 0; index < childrenSize; index++) {
                CartItemModel itemModel = groupModel.getCart_items().get(index);

                if (itemModel.isStraightDown()) {
                    int straightDownPosition = position + index;
                    straightDownPositions.add(straightDownPosition);
                }
                // The bottom bar's VIP flag is true if any selected item has a VIP price.
                if (itemModel.getGoods_item().getVip_price() != null && itemModel.isIs_selected()) {
                    hasVipPrice = true;
                }
            }
            position += childrenSize;
            if (promotionType == PromotionType.combine) position += 1;
        }
        int size = straightDownPositions.size();
        String message = XResourcesUtil.getString(R.string.cart_straight_down_tip, size);
        // An empty string tells the view to hide the price drop tip.
        if (size == 0) {
            view.updateStraightDownPriceView("");
        } else {
            view.updateStraightDownPriceView(message);
        }
        if (cartGroups.isEmpty()) {
            view.showEmptyCartView();
        } else {
            view.updateCartView();
        }

        view.updateBottomView(model.getSale_price(), model.getOriginal_price(), model.getDiscount_amount(), hasVipPrice);
        view.toggleVipTip(XTextUtil.isNotEmpty(model.getVip_tips().getTitle()), model.getVip_tips());

        CartAddonTipPojo addOnTip = model.getShipment_add_on_tip();
        XLogUtil.log().i(String.format("title %s route %s", addOnTip.getTitle(), addOnTip.getRoute()));
        view.toggleAddonTip(XTextUtil.isNotEmpty(addOnTip.getTitle()),
                XTextUtil.isEmpty(addOnTip.getTitle(), ""),
                XTextUtil.isEmpty(addOnTip.getRoute(), ""));

    }

    /**
     * Posts goodsIdsToCollect to favorites and, only after that succeeds, deletes the same items
     * from the cart with the id lists as they are then. The lists must not be rebuilt between the
     * two requests.
     */
    private void moveToCollect() {
        RxSubscriber subscriber = new RxSubscriber() {
            @Override
            public void onNext(Object o) {
                onCollectSuccess((Void) o);
            }

            private void onCollectSuccess(Void v) {
                deleteCartItems();
            }
        };
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(MallGoodsApi.postUserCollectGoods(goodsIdsToCollect))
                .compose(RxHelper.applySchedule())
                .subscribe(subscriber);
        compositeSubscription.add(subscription);
    }

    /**
     * Sends all four delete lists in one request. On success it refreshes the cart badge count and
     * reloads the current cart, which also recomputes the row positions.
     */
    private void deleteCartItems() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(MallCartApi.deleteCart(normalItemIds, promotionGroupIds, premiumItemIds, premiumOptionalIds))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        onDeleteSuccess((Void) o);
                    }

                    private void onDeleteSuccess(Void v) {
                        refreshCartMessageCount();
                        getCart("current");
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Sends the selection change and shows the returned cart. A not-found reply is shown as an
     * empty cart.
     */
    private void changeGroupSelection(ArrayMap<String, String> params) {
        view.showLoading("");
        RxSubscriber subscriber = new RxSubscriber() {
            @Override
            public void onNext(Object o) {
                onCartLoaded((CartModel) o);
            }

            private void onCartLoaded(CartModel model) {
                applyCartModel(model);
            }

            @Override
            protected void onFinally() {
                super.onFinally();
                view.dismissLoading();
            }

            protected void onDataNotFound() {
                super.onDataNotFound();
                view.showEmptyCartView();
            }
        };
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(MallCartApi.putCartGroup(params))
                .compose(RxHelper.applySchedule())
                .subscribe(subscriber);
        compositeSubscription.add(subscription);
    }

    /**
     * Swaps the spec of a premium item on the server, and the returned cart replaces local state.
     */
    private void updatePremiumItem(String oldId, String newId) {
        RxSubscriber subscriber = new RxSubscriber() {
            @Override
            public void onNext(Object o) {
                onCartLoaded((CartModel) o);
            }

            private void onCartLoaded(CartModel model) {
                applyCartModel(model);
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showLoading("");
            }

            protected void onFinally() {
                super.onFinally();
                view.dismissLoading();
            }
        };
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(MallCartApi.putCartPremiumsItem(oldId, newId))
                .compose(RxHelper.applySchedule())
                .subscribe(subscriber);
        compositeSubscription.add(subscription);
    }

    /**
     * Same as updatePremiumItem, but through the normal cart item endpoint.
     */
    private void updateCartItemSpec(String oldId, String newId) {
        RxSubscriber subscriber = new RxSubscriber() {

            @Override
            public void onNext(Object o) {
                onCartLoaded((CartModel) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showLoading("");
            }

            private void onCartLoaded(CartModel model) {
                applyCartModel(model);
            }


            protected void onFinally() {
                view.dismissLoading();
                super.onFinally();
            }
        };

        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(MallCartApi.putCartItems(oldId, newId))
                .compose(RxHelper.applySchedule())
                .subscribe(subscriber);
        compositeSubscription.add(subscription);
    }

    @Override
    public void updateData() {
        // Reloads when an event marked the cart outdated or the VIP type differs from the
        // snapshot. The snapshot is updated first, so the same change does not trigger a second
        // reload. The cart, the badge count and the coupon data are all refreshed together.
        if (needsRefresh || !vipType.equals(UserDataUtil.getInstance().getVipType())) {
            vipType = UserDataUtil.getInstance().getVipType();
            getCart("current");
            refreshCartMessageCount();
            getCouponConfigAndList();
        }
    }

    @Override
    public void handleStraightDownTipClick() {
        // With no price-drop items, the method does nothing. Otherwise it scrolls to the first
        // such row as computed in applyCartModel.
        if (straightDownPositions.size() == 0) return;
        int indexToScrollTo = straightDownPositions.get(0);
        view.scrollToPosition(indexToScrollTo);
    }

    @Override
    public void getCouponConfigAndList() {
        couponListStale = false;
        RxSubscriber subscriber = new RxSubscriber() {

            @Override
            public void onNext(Object o) {
                onCouponConfigLoaded((CartCouponConfigPojo) o);
            }

            private void onCouponConfigLoaded(CartCouponConfigPojo model) {
                // A reply that arrives after the presenter has finished is ignored entirely,
                // including the clear.
                if (CartPresenter.this.isFinished()) return;
                coupons.clear();
                if (model == null || model.getCoupon_icon() == null || model.getCoupons() == null) {
                    view.toggleCouponIcon(false, false, "", "");
                    return;
                }
                CartCouponFloatPojo float_data = model.getCoupon_icon();
                String image = XTextUtil.isEmpty(float_data.getImage(), "");
                // A missing amount defaults to "0". A non-numeric amount string makes
                // Double.valueOf throw NumberFormatException.
                Double discountAmount = Double.valueOf(XTextUtil.isEmpty(float_data.getAmount(), "0"));
                coupons.addAll(model.getCoupons());
                view.toggleCouponIcon(true,
                        TextUtils.equals("2", float_data.getType()),
                        XDecimalUtil.priceString(discountAmount.doubleValue()),
                        image);
                // After coupons is refilled, an existing dialog presenter is asked to reload its
                // list.
                if (couponDialogPresenter != null) {
                    couponDialogPresenter.getCouponList();
                }
            }

            @Override
            protected void onDataNotFound() {
                super.onDataNotFound();
                coupons.clear();
                view.toggleCouponIcon(false, false, "", "");
            }

            @Override
            protected void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                coupons.clear();
                view.toggleCouponIcon(false, false, "", "");
            }
        };

        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(MallApi.getCouponConfigAndList())
                .compose(RxHelper.applySchedule())
                .onTerminateDetach()
                .subscribe(subscriber);
        compositeSubscription.add(subscription);
    }

    @Override
    public void checkCouponConfigAndListStale() {
        // Reloads only when staleCouponList has run since the last load started.
        if (couponListStale) {
            getCouponConfigAndList();
        }
    }

    @Override
    public CouponDialogProtocol.Presenter getCouponDialogPresenter() {
        if (couponDialogPresenter == null) {
            couponDialogPresenter = new CartCouponDialogPresenter(this);
        } else {
            couponDialogPresenter.cancel();
        }
        return couponDialogPresenter;
    }

    @NotNull
    @Override
    public List<VoucherGroupModel> syncCouponList() {
        // Returns the live list, not a copy. Its contents are replaced in place on every config
        // load, so a caller holding it sees the change.
        return coupons;
    }

    @Override
    public void staleCouponList() {
        // Only marks the list. The reload waits for checkCouponConfigAndListStale or the next
        // getCouponConfigAndList.
        couponListStale = true;
    }

    private void refreshCartMessageCount() {
        // Requests the cart message count. The count is always stored in MessageFactory under
        // unreadcart, but the parent view is updated only while the presenter is not finished.
        UserMessageApi.getMessageCount(context, "cart", new CallbackResponseHandler(MessageCountModel.class) {
            @Override
            public void onJsonDataSuccess(Object data) {
                MessageCountModel messageCountModel = (MessageCountModel) data;
                onMessageCountLoaded(messageCountModel);
            }

            private void onMessageCountLoaded(MessageCountModel model) {
                if (model != null) {
                    int count = model.getCart();
                    MessageFactory.getInstance().putValue(MessageType.unreadcart, count);
                    if (!CartPresenter.this.isFinished()) {
                        view.updateParentFragmentCartCount(count);
                    }
                }
            }
        });
    }
}
