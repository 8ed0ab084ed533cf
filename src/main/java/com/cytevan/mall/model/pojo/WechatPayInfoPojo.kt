package com.cytevan.mall.model.pojo

import com.google.gson.annotations.SerializedName
import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * =============================================================
 *
 * @description：微信支付实体
 *
 * =============================================================
 */

class WechatPayInfoPojo(
    val partner_id: String? = null,
    val prepay_id: String? = null,
    @SerializedName("package")
    val package_str: String? = null,
    val nonce_str: String? = null,
    val time_stamp: Int,
    val sing: String? = null
) : BasePojo()
