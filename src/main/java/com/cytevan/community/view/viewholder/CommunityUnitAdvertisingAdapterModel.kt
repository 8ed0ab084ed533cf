/*
 * Holds an advertising list item's ratio, title, cover URL and route, under a fixed type code.
 */
package com.cytevan.community.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CommunityUnitAdvertisingAdapterModel(private val dataId: String, val ratio: Float, val title: String, val coverUrl: String, val appRoute:String) : TypeViewModel(1048581, dataId)
