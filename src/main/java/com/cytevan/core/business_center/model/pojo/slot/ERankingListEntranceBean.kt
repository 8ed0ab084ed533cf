/*
 * Holds two entrance labels and their routes for a ranking list entrance slot, typed by the
 * ERankingListEntrance slot and view types.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * Every property defaults to an empty string, so the bean can be built with no arguments.
 */
data class ERankingListEntranceBean(
    val id: String="",
    val entrance1: String="",
    val entrance2: String="",
    val route1: String="",
    val route2: String="",
) : ResourceSlotViewModel(
    type = ResourceSlotType.ERankingListEntrance.slotType,
    viewType = ResourceSlotType.ERankingListEntrance.viewType,
    id = id
)
