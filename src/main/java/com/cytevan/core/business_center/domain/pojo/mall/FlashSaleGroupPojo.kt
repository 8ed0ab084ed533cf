/*
 * Holds one flash-sale activity group with its flash sales and a start and end time stored as Long
 * values, as listed by SaleRuleApi.
 */
package com.cytevan.core.business_center.domain.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo

data class FlashSaleGroupPojo(
        val id: String? = null,
        val name: String? = null,
        val flashSales: List<FlashSalePojo>? = null,
        val startTime: Long = 0,
        val endTime: Long = 0,
        val statusString: String? = null,
        val isDefault: Boolean = false
) : BasePojo()
