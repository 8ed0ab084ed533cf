/*
 * Holds the settlement description of a stepwise promotion, read from either key spelling and left
 * null when absent.
 */
package com.cytevan.core.business_center.data.pojo.mall

import com.google.gson.annotations.SerializedName
import com.cytevan.core.business_center.model.pojo.BasePojo

data class StepwiseInfoPojo (
        @SerializedName("settlementDescription", alternate = ["settlement_description"])
        val settlementDescription: String? = null
) : BasePojo()
