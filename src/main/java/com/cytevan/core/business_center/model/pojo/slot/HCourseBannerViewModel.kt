/*
 * Describes a course banner resource slot with cover, title and route, all defaulting to empty. It
 * registers under the HCourseBanner slot and view types.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

data class HCourseBannerViewModel(
        val id: String = "",
        val cover: String = "",
        val title: String = "",
        val app_route: String = "") :
        ResourceSlotViewModel(ResourceSlotType.HCourseBanner.slotType, ResourceSlotType.HCourseBanner.viewType, id)
