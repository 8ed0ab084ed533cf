/*
 * Declares the contract between the order-preview screen and its presenter. The View renders
 * preview, coupon, VIP-tip and error state and supplies user input such as the remark, coin switch
 * and selected premium items. The Presenter triggers previews and submission and exposes the
 * cached state.
 */
package com.cytevan.mall.presenter;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevan.core.business_center.models.mall.ReceiptModel;
import com.cytevan.core.business_center.models.mall.VipTipsModel;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.mall.model.OrderPreviewModel;

import java.util.List;

public class OrderPreviewProtocol {
    public interface View extends BaseView {
        void onGettingOrderPreviewSuccess(OrderPreviewModel orderPreviewModel);

        /**
         * Receives the number of selected usable coupons, the number of usable coupons and the
         * discount amount from the preview.
         */
        void updateCouponView(int selectedCount, int availableCount, double discountAmount);

        /**
         * OrderPreviewPresenter passes false from its single-item error branches and true after
         * each successful requestOrderPreview response.
         */
        void updateSubmitView(boolean canSubmit);

        String getRemark();

        void showFreebiesNotEnoughDialog(String info);

        void onSubmitOrderSuccess();

        void showCommonErrorDialog(int errorCode, String info, String title);

        /**
         * callback may be null; when given, the presenter uses it to refresh the preview or close
         * the screen after the dialog.
         */
        void showErrorTipDialog(String message, @NonNull String button, @Nullable XAlertDialogUtil.Callback callback);

        void updateVipTipsView(VipTipsModel vipTips);

        void showMoreUnPaidOrderDialog();

        List<SelectPremiumBean> getSelectedPremium();

        /**
         * Read by the presenter as the coin flag when submitting and after the coupon picker
         * returns.
         */
        boolean getUseCoinSwitch();

        boolean getUseWalletSwitch();
    }

    public interface Presenter {
        void getOrderPreview(boolean autoSelectCoupon,boolean useCoin);

        void getOrderPreview(String specParam);

        void getOrderPreview();

        OrderPreviewModel getOrderPreviewData();

        List<String> getSelectedCode();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void submitOrder(boolean orderEvenFreebiesNotEnough);

        void loadCartThenPreviewOrder(boolean useCoin);

        ReceiptModel getReceiptData();

        void addPremiumItemId(String itemId);

        void removePremiumItemId(String itemId);

        List<String> getPremiumItemIds();

        void setPremiumIsFold(boolean b);

        boolean getPremiumIsFold();

        void getOrderPreviewByUseCoin(boolean use);

        void getOrderPreviewByUseWallet(boolean use);
    }

    /**
     * One selected premium item, serialized to JSON inside the premiumItems request parameter as
     * spec id, quantity and action id.
     */
    public static class SelectPremiumBean {
        @NonNull
        public String specId;
        public int count;
        @NonNull
        public String actionId;

        public SelectPremiumBean(@NonNull String specId, int count, @NonNull String actionId) {
            this.specId = specId;
            this.count = count;
            this.actionId = actionId;
        }
    }
}
