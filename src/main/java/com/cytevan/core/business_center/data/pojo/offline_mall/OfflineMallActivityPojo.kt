package com.cytevan.core.business_center.data.pojo.offline_mall

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * 线下购物 - 门店参与的活动
 *
 */
class OfflineMallActivityPojo(val icon: String? = null,//icon
                              val description: String? = null//描述
) : BasePojo()
