/*
 * Holds a spec row's tab options and optional default tab, registered under view type 65538.
 */
package com.cytevan.mall.view.adapter.viewholder

import com.cytevan.core.business_center.data.pojo.mall.GoodsCategoryOption
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SpecTabSelectAdapterModel(val tab: List<GoodsCategoryOption>, val defaultTab: String?) : TypeViewModel(65538, "DATA_ID_ALWAYS_CHANGE")
