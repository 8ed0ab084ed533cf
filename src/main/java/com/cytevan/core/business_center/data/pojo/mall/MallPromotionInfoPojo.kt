/*
 * Describes the promotion section of a mall item as Gson reads it: shipping and limit text, one
 * recommended promotion, the full promotion list and combined promotions. Annotated fields accept
 * their camelCase or snake_case key, while combinePromotion matches only its own name.
 */
package com.cytevan.core.business_center.data.pojo.mall

import com.google.gson.annotations.SerializedName
import com.cytevan.core.business_center.model.pojo.BasePojo

data class MallPromotionInfoPojo(
    @SerializedName("shipmentInfo", alternate = ["shipment_info"])
    val shipmentInfo: String? = null,
    @SerializedName("limitDescription",alternate = ["limit_description"])
    val limitDescription: String? = null,
    @SerializedName("recommendPromotion", alternate = ["recommend_promotion"])
    val recommendPromotion: MallPromotionPojo? = null,
    @SerializedName("promotionList", alternate = ["promotion_list"])
    val promotionList: List<MallPromotionPojo>? = null,
    val combinePromotion: List<CombinePromotionPojo>? = null
) : BasePojo()
