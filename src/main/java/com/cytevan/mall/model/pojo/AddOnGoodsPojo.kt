/*
 * Payload for add-on goods: a promotion tip, a goods list and filter attributes, all nullable and
 * defaulting to null.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.mall.AttrsModel

class AddOnGoodsPojo(val promotion_tip: String? = null,//凑单商品超级钻石vip9.2折，开通VIP体验
                     val goods: List<GoodsPojo>? = null,
                     val filter: List<AttrsModel>? = null) : BasePojo()
