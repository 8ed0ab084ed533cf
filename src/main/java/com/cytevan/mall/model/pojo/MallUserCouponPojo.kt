/*
 * Describes a user's coupon for Gson: each annotated field is written under its camelCase name and
 * read from either that or its snake_case alternate. Unannotated fields such as type and tips
 * match only their own names. Every parameter has a default, so a no-arg constructor exists and
 * absent keys keep those defaults.
 */
package com.cytevan.mall.model.pojo

import com.google.gson.annotations.SerializedName
import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * The Boolean flags default to false and the times to 0; conflict_user_coupon_id stays null rather
 * than empty when its key is missing.
 */
class MallUserCouponPojo(
        @SerializedName(value = "userCouponId", alternate = ["user_coupon_id"])
        val user_coupon_id: Int = 0,
        val type: Int = 0,
        val name: String? = null,
        val amount: Double = 0.0,
        @SerializedName(value = "maxDiscount", alternate = ["max_discount"])
        val max_discount: Double = 0.0,
        @SerializedName(value = "balanceCondition", alternate = ["balance_condition"])
        val balance_condition: String? = null,
        @SerializedName(value = "startTime", alternate = ["start_time"])
        val start_time: Long = 0,
        @SerializedName(value = "expireTime", alternate = ["expire_time"])
        val expire_time: Long = 0,
        val usable: Boolean = false,
        val selected: Boolean = false,
        @SerializedName(value = "canSelect", alternate = ["can_select"])
        val can_select: Boolean = false,
        @SerializedName(value = "canAddOn", alternate = ["can_add_on"])
        val can_add_on: Boolean = false,
        val tips: String? = null,
        @SerializedName(value = "isVipCoupon", alternate = ["is_vip_coupon"])
        val is_vip_coupon: Boolean = false,
        @SerializedName(value = "appRoute", alternate = ["app_route"])
        val app_route: String? = null,
        @SerializedName(value = "conflictUserCouponId", alternate = ["conflict_user_coupon_id"])
        val conflict_user_coupon_id: List<Int>? = null
) : BasePojo()
