/*
 * List row carrying a tip string, declared as view type 2.
 */
package com.cytevan.mall.view.adapter.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CouponEmptyBean(
        var tip: String = ""
) : TypeViewModel(2)
