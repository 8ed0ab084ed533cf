/*
 * Holds flash sale promotion state read by Gson, where each field accepts either a camelCase or a
 * snake_case key.
 */
package com.cytevan.core.business_center.data.pojo.mall

import com.google.gson.annotations.SerializedName
import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.UserModel

/**
 * The counts and qualifiedEndTime default to 0 and isReminded to false when absent; qualifiedUsers
 * may be null, so callers must handle a missing list apart from an empty one.
 */
data class MallPromotionFlashSalePojo(
    // 提醒数量
    @SerializedName(value = "remindedCount", alternate = ["reminded_count"])
    val remindedCount: Int = 0,
    // 达标数量
    @SerializedName(value = "qualifiedCount", alternate = ["qualified_count"])
    val qualifiedCount: Int = 0,
    // 达标结束时间
    @SerializedName(value = "qualifiedEndTime", alternate = ["qualified_end_time"])
    val qualifiedEndTime: Long = 0,
    // 达标用户
    @SerializedName(value = "qualifiedUsers", alternate = ["qualified_users"])
    val qualifiedUsers: List<UserModel>? = null,
    // 是否提醒了
    @SerializedName(value = "isReminded", alternate = ["is_reminded"])
    val isReminded: Boolean = false
) : BasePojo()
