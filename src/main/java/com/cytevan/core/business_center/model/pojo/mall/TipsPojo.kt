/*
 * Gathers seven optional tip strings that PremiumVipPojo exposes through its tips field.
 */
package com.cytevan.core.business_center.model.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * Every field defaults to null, so a missing tip stays null.
 */
data class TipsPojo(
        val expire_tips: String? = null,
        val score_tips: String? = null,
        val upgrade_tips: String? = null,
        val valid_tips: String? = null,
        val saved_money_tips: String? = null,
        val can_save_money_tips: String? = null,
        val profit_tips: String? = null

) : BasePojo()
