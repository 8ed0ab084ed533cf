/*
 * Selectable promotion option with id, title, tag and selection flag.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * isSelected is a nullable Boolean defaulting to false.
 */
class CartSelectPromotionPojo(val id: Int = 0,
                               val title: String? = null,
                               val tag: String? = null,
                               val isSelected: Boolean? = false
) : BasePojo()
