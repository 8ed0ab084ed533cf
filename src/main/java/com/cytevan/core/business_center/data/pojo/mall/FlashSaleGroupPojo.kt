/*
 * Describes a flash-sale group with its id, name, FlashSalePojo list, start and end times, status
 * string and default flag.
 */
package com.cytevan.core.business_center.data.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo

data class FlashSaleGroupPojo(
        val id: String? = null,         //专场ID
        val name: String? = null,       //名称
        val flashSales: List<FlashSalePojo>? = null, //秒杀商品
        val startTime: Long = 0,      //开始时间
        val endTime: Long = 0,        //结束时间
        val statusString: String? = null, //专场状态，0未开始、1进行中、2已结束
        val isDefault: Boolean = false
) : BasePojo()
