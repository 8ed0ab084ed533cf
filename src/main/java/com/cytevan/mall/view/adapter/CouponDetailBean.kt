/*
 * Holds one coupon row's data; the fixed view type sends it to CouponDetailAdapter's content
 * holder.
 */
package com.cytevan.mall.view.adapter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CouponDetailBean(
        val coverUrl: String = "",
        val name: String = "",
        val price: Double=0.0,
        val count: Int=1
): TypeViewModel(CouponDetailAdapter.UNIT_CONTENT)
