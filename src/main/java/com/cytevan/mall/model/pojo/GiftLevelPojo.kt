/*
 * Groups gift items under an optional title, both nullable.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

class GiftLevelPojo(
        val title: String? = null,
        val giftItems: List<CartGiftItemPojo>? = null) : BasePojo()
