/*
 * Sets out the contract between the shopping cart screen and its presenter. The presenter side
 * loads, edits, selects, deletes and submits cart items and handles coupons. The view side
 * receives scroll, empty-state, totals, badge-count and tip-toggle updates.
 */
package com.cytevan.mall.presenter;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.cytevan.core.business_center.models.mall.CartGroupModel;
import com.cytevan.core.business_center.models.mall.VipTipsModel;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;

public class CartProtocol {
    public interface Presenter {


        void getCart(String sale_mode);

        void submitCart();

        List<CartGroupModel> getCartGroups();

        void changeItemSelected(ArrayMap<String,String> arrayMap);

        void batchDelete();

        void changeItemCount(String cart_id,String quantity);

        boolean getSelectAllStatus(boolean isSelectedAll);

        void batchCollect();

        void getCouponConfigAndList();

        void checkCouponConfigAndListStale();

        /**
         * Exposes the coupon dialog's own presenter through the cart presenter, so coupon state is
         * reached through this contract.
         */
        CouponDialogProtocol.Presenter getCouponDialogPresenter();

        void editCartItemSpec(String goodsId,String cartItemId,boolean isRefreshAll);

        void handleItemCollectAndDelete(CartGroupModel cartGroupModel, int position);

        void handleStraightDownTipClick();

        void updateData();

        void updateDataEditStatus(boolean isEdit);
    }

    public interface View extends BaseView {


        void scrollToPosition(int position);

        void showEmptyCartView();

        /**
         * Money amounts arrive as doubles, together with the select-all state that the bottom bar
         * shows.
         */
        void updateBottomView(double total_amount,double reduced_amount,double amount_min,boolean is_all_selected);

        void updateStraightDownPriceView(String vip_price_string);

        void updateCartView();


        void updateParentFragmentCartCount(int count);

        void completeRefresh();

        /**
         * indicatorTip and couponNum are marked NonNull, so callers pass empty strings instead of
         * null, even when the icon is hidden.
         */
        void toggleCouponIcon(boolean visible,boolean showIndicator,@NonNull String indicatorTip,@NonNull String couponNum);

        /**
         * The tips model and the add-on title strings must be non-null even when flag hides the
         * tip.
         */
        void toggleVipTip(boolean flag, @NonNull VipTipsModel vipTipsModel);
        void toggleAddonTip(boolean flag, @NonNull String title, @NonNull String sub_title);
    }
}
