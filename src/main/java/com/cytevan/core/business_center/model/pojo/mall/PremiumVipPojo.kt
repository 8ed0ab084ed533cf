/*
 * Bundles profile, grade, validity span and score with nested tips, grade-range and savings
 * objects into one record.
 */
package com.cytevan.core.business_center.model.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ImageCollectionModel

/**
 * Only type is reassignable; the Ints default to 0 and everything else to null, so no-argument
 * construction works.
 */
data class PremiumVipPojo(
        val avatar: ImageCollectionModel? = null,
        val nickname: String? = null,
        var type: String? = null,
        val grade: Int = 0,
        val icon: String? = null,
        val start_time: Int = 0,
        val end_time: Int = 0,
        val score: String? = null,
        val state: String? = null,
        val tips: TipsPojo? = null,

        val grade_range: List<InlinePojo>? = null,
        val saving_money: SavingMoneyPojo? = null
) : BasePojo()
