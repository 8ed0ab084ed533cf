/*
 * Collects the coupon of each ad-group item, in order, into the voucher list that
 * VouchersViewHolder renders, and skips items whose coupon is null.
 */
package com.cytevan.mall.adapter.viewholder.model;

import com.cytevan.core.business_center.models.mall.VoucherGroupModel;
import com.cytevan.mall.model.MallAdGroupModel;
import com.cytevan.mall.model.MallAdItemModel;

import java.util.ArrayList;
import java.util.List;

public class VouchersBean extends BaseAdSectionBean {

    public List<VoucherGroupModel> vouchers;

    public VouchersBean(MallAdGroupModel adGroup) {
        super(adGroup);

        List<VoucherGroupModel> vouchers = new ArrayList<>();
        for (MallAdItemModel adItem : adGroup.items) {
            // The list holds the same objects as the items' coupon fields, so claim state the
            // holder writes back is also visible through the ad group.
            VoucherGroupModel voucher = adItem.coupon;
            if (null != voucher) {
                vouchers.add(voucher);
            }
        }

        this.vouchers = vouchers;
    }


    /**
     * Replaces the whole list; the holder shows whatever list is stored here when it next binds.
     */
    public void setVouchers(List<VoucherGroupModel> vouchers) {
        this.vouchers = vouchers;
    }
}
