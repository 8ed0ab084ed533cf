/*
 * Holds coupon fields as strings. GoodsCouponViewViewHolder shows type 2 as a discount and any
 * other type as a ￥ amount.
 */
package com.cytevan.mall.view.adapter.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CouponBean (
    var name: String = "",
    var condition:String = "", // 满XXX减XXX
    var amount:String = "",    // 优惠金额
    var quota: String = "",        // 限量XXXX张
    var type: Int =0           // 优惠券类型
) : TypeViewModel(0)
