/*
 * Describes one VIP purchase rule: ids, period unit, optional end date, and original and unit
 * prices kept as Number.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

class VipRulePojo(
    val id:Int,
    val type:Int,
    val period_unit:Int,
    val period_unit_name:String? = null,
    val end_date:String? = null,
    val original_price:Number,
    val unit_price:Number
):BasePojo() {
}
