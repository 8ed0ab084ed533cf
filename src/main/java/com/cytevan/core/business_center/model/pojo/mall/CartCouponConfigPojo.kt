package com.cytevan.core.business_center.model.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.mall.VoucherGroupModel

/*
* 公共购物车优惠券配置
* */
data class CartCouponConfigPojo(
    /*公共配置悬浮按钮*/
    val coupon_icon: CartCouponFloatPojo? = null,

    /*可领取优惠券列表*/
    var coupons:List<VoucherGroupModel>? = null
) : BasePojo() {


}
