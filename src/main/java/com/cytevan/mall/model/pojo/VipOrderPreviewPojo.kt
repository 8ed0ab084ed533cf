/*
 * Gathers the parts of a VIP order preview: rules, payment methods, profit summary, share data and
 * tip texts, each null when absent.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ShareEntityModel

class VipOrderPreviewPojo(
        val rule : List<VipRulePojo>? = null,
        val pay_method : List<PaymentMethodPojo>? = null,
        val vip_profit : VipProfitSummaryPojo? = null,
        val share_entity : ShareEntityModel? = null,
        val expire_tips  : String? = null,
        val payTips : String? = null
) : BasePojo(){

}
