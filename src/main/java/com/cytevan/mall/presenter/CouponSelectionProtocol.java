/*
 * Defines the contract between the coupon selection screen and its presenter. The presenter holds
 * and sorts voucher groups, reports the selected codes and requests discount previews. The view
 * refreshes its list, toggles an empty state and updates a header with a coupon count, a discount
 * and groups.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.mall.MallVoucherClassGroupModel;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface CouponSelectionProtocol {
    interface Presenter extends BasePresenter {
        List<MallVoucherClassGroupModel> getPresenterData();

        void setPresenterData(List<MallVoucherClassGroupModel> list);

        void loadDiscount(Map<String, String> params, List<String> codes);

        /**
         * Emits one list of select codes taken from the selected or shipment groups.
         */
        Observable<List<String>> getSelectedCoupon();

        void loadCartThenPreviewOrder(List<String> codes, String addressId, String voucherIds);
    }

    interface View extends BaseView{
        void notifyDataSetChanged();

        void showEmptyView();

        void hideEmptyView();

        void updateCouponSelectionHeader(int couponCount, double voucherDiscount, String voucherIds, List<MallVoucherClassGroupModel> vouchers);
    }
}
