/*
 * Carries a savings summary whose saving_detail list holds SavingDetailPojo lines; every field may
 * be null.
 */
package com.cytevan.core.business_center.model.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo

data class SavingMoneyPojo(
        val title: String? = null,
        val saving_money: String? = null,
        val button_text: String? = null,
        val saving_detail: List<SavingDetailPojo>? = null
) : BasePojo()
