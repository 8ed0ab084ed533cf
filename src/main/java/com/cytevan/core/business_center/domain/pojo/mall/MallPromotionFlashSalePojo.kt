package com.cytevan.core.business_center.domain.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.UserModel

/** 限时促销限时购信息
 */
data class MallPromotionFlashSalePojo(
        /** 提醒数 */
        val remindedCount: Int = 0,
        /** 购买的人数 */
        val qualifiedCount: Int = 0,
        /** 限时购倒计时时间 */
        val qualifiedEndTime: Long = 0L,
        /** 用户列表 */
        val qualifiedUsers: List<UserModel>? = null,
        /** 是否已提醒 */
        val isReminded: Boolean = false
) : BasePojo()
