/*
 * Describes one flash sale in a group: its goods, activity id, integer status and sold percentage,
 * qualification count and end time, and reminder flag.
 */
package com.cytevan.core.business_center.domain.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.mall.GoodsModel

data class FlashSalePojo(
        val id: String? = null,
        val activityId: Int = 0,
        val goods: GoodsModel? = null,
        val status: Int = 0,
        val soldPercent: Int = 0,
        val qualifiedCount: Int = 0,
        val qualifiedEndTime: Long = 0L,
        val isReminded: Boolean = false
) : BasePojo()
