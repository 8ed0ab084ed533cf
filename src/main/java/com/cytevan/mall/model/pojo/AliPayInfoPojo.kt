package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * =============================================================
 *
 * @description：阿里支付实体
 *
 * =============================================================
 */

class AliPayInfoPojo(val order_info: String? = null) : BasePojo()
