package com.cytevan.mall.view.adapter.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 *  普通会员优惠券 Bean
 */
data class NormalMemberCouponBean(
        /** coupon name */
        var name: String = "",
        /** price 显示文字 */
        var price: String = "",
        /** coupon type */
        var type: Int = 0,
        /** coupon condition  */
        var condition: String = "",
        /** deadline */
        var timeCondition: String = ""

) : TypeViewModel(0)
