/*
 * Holds the settlement description that MallPromotionPojo nests as its stepwiseInfo.
 */
package com.cytevan.core.business_center.domain.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo

data class StepwiseInfoPojo(
    val settlementDescription : String? = null
) : BasePojo()
