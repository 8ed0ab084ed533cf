/*
 * Holds the payment data returned for WeChat Pay and for Alipay; both fields default to null, so
 * either one may be missing.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.mall.AliPayInfoModelResult
import com.cytevan.core.business_center.models.mall.WechatPayInfoModelResult

class VipPayMethodResultPojo (
    val wechat: WechatPayInfoModelResult? = null,
    val alipay: AliPayInfoModelResult? = null
) : BasePojo()
