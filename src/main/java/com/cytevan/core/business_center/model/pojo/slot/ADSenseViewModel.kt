/*
 * Carries one ad item's text, images, route and report JSON as a typed view model.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * All parameters have defaults, so a no-argument constructor exists. The base gets fixed view type
 * 1000 and the title.
 */
data class ADSenseViewModel(
        val id: String = "",
        val title: String = "",
        val subtitle: String = "",
        val cover: String = "",
        val app_route: String = "",
        val mark_image: String = "",
        val report: JsonObject = JsonObject()
) : TypeViewModel(1000,title)
