/*
 * Row data for the conflict list. Its defaults allow an empty instance, and its view type ties it
 * to UNIT_CONTENT.
 */
package com.cytevan.mall.view.adapter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CouponConflictBean(
        val name: String = "",
        val balanceCondition: String = "", // 满2.00元可用
        val timeCondition: String = "",
        val price: Double = 0.00) :TypeViewModel(CouponConflictAdapter.UNIT_CONTENT)
