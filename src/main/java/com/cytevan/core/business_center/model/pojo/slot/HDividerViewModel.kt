/*
 * Describes a divider slot's height, color, margins and background, and every field defaults to
 * zero or an empty string.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * A fixed constant string, not id, goes in as the third slot argument.
 */
data class HDividerViewModel constructor(
    val id: String = "",
    val height: Float = 0f,
    val color: String = "",
    val leftMargin: Float = 0f,
    val rightMargin: Float = 0f,
    val backgroundColor: String = ""
) : ResourceSlotViewModel(
    ResourceSlotType.HDivider.slotType,
    ResourceSlotType.HDivider.viewType,
    "DATA_ID_ALWAYS_CHANGE"
)
