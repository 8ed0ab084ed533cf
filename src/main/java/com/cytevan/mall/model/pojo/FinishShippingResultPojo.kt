/*
 * Holds vip_score text and a user_profit list; both nullable, defaulting to null.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

class FinishShippingResultPojo (
        val vip_score: String? = null,
        val user_profit: List<SimpleUserProfitPojo>? = null
) : BasePojo ()
