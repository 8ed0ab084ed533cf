/*
 * Holds a gift section's title text, empty by default, as a TypeViewModel built with 200.
 */
package com.cytevan.mall.view.adapter.viewholder.gift

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class GiftTitleViewModel(val title : String = "") : TypeViewModel(200,"")
