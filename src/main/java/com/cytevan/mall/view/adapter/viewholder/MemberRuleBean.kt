/*
 * Holds the display data for one membership plan option, with a default for every field. It passes
 * 0 to TypeViewModel, and selected drives the row's highlight state.
 */
package com.cytevan.mall.view.adapter.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class MemberRuleBean (
        var id:Int = 0,
        var name:String = "",
        var endDate:String = "",
        var unitPrice:String = "",
        var originalPrice: String= "",
        var periodUnit: Int = 0,
        var selected: Boolean = false,
        var payTip:String = ""
): TypeViewModel(0)
