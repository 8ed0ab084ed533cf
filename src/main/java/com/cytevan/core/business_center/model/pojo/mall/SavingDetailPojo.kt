/*
 * Holds one savings line of title, text and amount, all as optional strings.
 */
package com.cytevan.core.business_center.model.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo

data class SavingDetailPojo(
        val title: String? = null,
        val text: String? = null,
        val money: String? = null
) : BasePojo()
