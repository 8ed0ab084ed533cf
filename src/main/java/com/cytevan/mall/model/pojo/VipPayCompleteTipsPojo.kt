package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * Vip订单完成Tips.
 */
class VipPayCompleteTipsPojo (
        val success_tips : String? = null,
        val profit_tips : String? = null,
        val invalid_tip : String? = null
) : BasePojo(){

}
