/*
 * Holds one promotion of a mall item as Gson parses it, with nested flash-sale, stepwise and price
 * data. Annotated fields read either their camelCase or snake_case key, while id, type, name,
 * route and description match only their exact names.
 */
package com.cytevan.core.business_center.data.pojo.mall

import com.google.gson.annotations.SerializedName
import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use, and
 * a key missing from the JSON keeps its default: 0 for the Int and Long fields, null for the rest.
 * Times and counts that are not sent therefore read as 0, never null.
 */
data class MallPromotionPojo(
        val id: Int = 0,
        val type: Int = 0,
        val name: String? = null,
        @SerializedName("settlementType", alternate = ["settlement_type"])
        val settlementType: String? = null,
        @SerializedName("advanceNoticeTime", alternate = ["advance_notice_time"])
        val advanceNoticeTime: Int = 0,
        @SerializedName("startTime", alternate = ["start_time"])
        val startTime: Long = 0,
        @SerializedName("endTime", alternate = ["end_time"])
        val endTime: Long = 0,
        @SerializedName("settlementLabel", alternate = ["settlement_label"])
        val settlementLabel: String? = null,
        @SerializedName("stepwiseLabel", alternate = ["stepwise_label"])
        val stepwiseLabel: String? = null,
        val route: String? = null,
        @SerializedName("buyLimit", alternate = ["buy_limit"])
        val buyLimit: List<String>? = null,
        @SerializedName("flashSaleInfo", alternate = ["flash_sale_info"])
        val flashSaleInfo: MallPromotionFlashSalePojo? = null,
        @SerializedName("stepwiseInfo", alternate = ["stepwise_info"])
        val stepwiseInfo: StepwiseInfoPojo? = null,
        val description: String? = null,
        @SerializedName("buyCountLimit", alternate = ["buy_count_limit"])
        val buyCountLimit: Int = 0,
        @SerializedName("priceInfo", alternate = ["price_info"])
        val priceInfo: GoodsPricePojo? = null
) : BasePojo()
