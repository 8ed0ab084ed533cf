/*
 * Top-level cart section with promotion info, a status code and nested groups.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

class CartTopLevelPojo(val promotionInfo: CartPromotionInfoPojo? = null,
                       val status: Int = 0,//0、1(0、有效,1、失效)
                       val cartGroups: List<CartGroupPojo>? = null
) : BasePojo()
