/*
 * Carries a VIP payment result: its type, order id and optional payment-method result.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

class VipPayResultPojo(
    val type:Int,
    val order_id:Int,
    val pay_result:VipPayMethodResultPojo? = null
):BasePojo() {
}
