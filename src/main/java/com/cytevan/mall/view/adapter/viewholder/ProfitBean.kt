/*
 * Holds a profit item's name and icon, passing 0 to TypeViewModel.
 */
package com.cytevan.mall.view.adapter.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class ProfitBean(var name: String = "", var icon: String = "") : TypeViewModel(0)
