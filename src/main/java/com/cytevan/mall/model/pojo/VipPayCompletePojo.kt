package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * Vip支付完成Pojo.
 */
class VipPayCompletePojo (
        val button_text : String? = null,
        val button_app_route : String? = null,
        val message : VipPayCompleteTipsPojo? = null,
        val coupon : VipProfitPojo? = null,
        val goods_coupon : VipProfitPojo? = null,
        val shipping_coupon : VipProfitPojo? = null
) : BasePojo(){

}
