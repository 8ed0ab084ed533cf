/*
 * Header row data for a combined-goods group, registered as view type 1 under its id.
 */
package com.cytevan.mall.view.adapter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CombineHeadBean(var id: String,
                           var title: String,
                           var combinePrice: String,
                           var combineSavePrice: String, var showSpace: Boolean) : TypeViewModel(1, id)
