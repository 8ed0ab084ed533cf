/*
 * One price detail row with text, price and icon, all strings.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

 class CartPriceDetailPojo(val text: String? = null,
                            val price: String? = null,
                            val icon: String? = null
) : BasePojo()
