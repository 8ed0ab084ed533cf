/*
 * Groups configuration items under an id and name; the items list itself may be null.
 */
package com.cytevan.core.business_center.domain.pojo

class WechatConfigPojo(
        val id: String? = null,
        val name: String? = null,
        val items: List<WechatConfigItemPojo>? = null
)
