/*
 * Data class for a mall user's profile; only vip is var, so it can be replaced after parsing, and
 * that changes equals and hashCode results.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.model.pojo.mall.PremiumVipPojo
import com.cytevan.core.business_center.models.ImageModel

data class MallUserInfoPojo (
        val uid: String? = null,
        val nickname: String? = null,
        val avatar: ImageModel? = null,
        val hanging_mark: String? = null,
        var vip: PremiumVipPojo? = null,
        val counter: CounterPojo? = null)
    : BasePojo()
