/*
 * Carries the data for one offline mall shop row, tagged with view type 6 and keyed by id. Every
 * field defaults to empty or false.
 */
package com.cytevan.views.adapter.contentCell

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class NearbyOfflineMallShopBean(val id: String = "",
                                     val cover: String = "",
                                     val hasActivities: Boolean = false,
                                     val name:String = "",
                                     val localText:String = "",
):TypeViewModel(6, id)
