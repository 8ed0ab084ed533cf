/*
 * Holds one configuration item: an integer weight defaulting to zero and five nullable texts.
 */
package com.cytevan.core.business_center.domain.pojo

class WechatConfigItemPojo(
    val weight: Int = 0,
    val image: String? = null,
    val wechat: String? = null,
    val title: String? = null,
    val tips1: String? = null,
    val tips2: String? = null
)
