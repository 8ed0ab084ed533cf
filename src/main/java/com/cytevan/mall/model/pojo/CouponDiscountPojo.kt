package com.cytevan.mall.model.pojo

import com.google.gson.annotations.SerializedName
import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * 优惠券使用信息POJO
 */
class CouponDiscountPojo(
        //选中优惠券的提示，次优优惠券提示，不可选优惠券提示
        @SerializedName(value = "selectedTips", alternate = ["selected_tips"])
        val selected_tips: String? = null,
        //选中优惠券后减免的金额
        @SerializedName(value = "discountAmount", alternate = ["discount_amount"])
        val discount_amount: Double? = 0.0,
        //用户优惠券列表
        @SerializedName(value = "userCoupon", alternate = ["user_coupon"])
        val user_coupon: List<MallUserCouponPojo>? = null
) : BasePojo()
