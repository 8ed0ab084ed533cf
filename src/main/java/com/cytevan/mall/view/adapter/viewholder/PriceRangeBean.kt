/*
 * A price range option with a label, a value and a selection flag. The value is also passed to
 * TypeViewModel.
 */
package com.cytevan.mall.view.adapter.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class PriceRangeBean(var name: String = "", var value: String = "", var selected: Boolean = false) : TypeViewModel(0, value)
