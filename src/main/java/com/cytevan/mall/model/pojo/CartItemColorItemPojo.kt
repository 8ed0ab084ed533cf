/*
 * Pairs a goods item with its count; both fields default when absent.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

class CartItemColorItemPojo(val count: Int = 0,
                            val item: GoodsItemPojo? = null
) : BasePojo()
