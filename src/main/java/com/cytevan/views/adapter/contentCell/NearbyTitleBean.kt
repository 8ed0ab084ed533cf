/*
 * Holds the data for a nearby section title row. Every field has a default, and 4 is passed to
 * TypeViewModel.
 */
package com.cytevan.views.adapter.contentCell

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class NearbyTitleBean(
    val id: String = "",
    val title: String = "",
    val appRoute: String = "",
    val hideMore: Boolean = false,
    val hideTopMargin: Boolean = false
) : TypeViewModel(4)
