package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

class CartGroupPojo(val isSelected: Boolean = false,//Yes	false	Boolean	是否被选中（子级促销商品组全部都被选中，则所有子级包含的商品都被选中）
                    val promotionInfo: CartPromotionInfoPojo? = null,//Yes	Object	促销信息，包含“是否全部商品选中”“促销标签”“促销Icon”“凑单提示”“凑单商品ID”
                    val cartUnits: List<CartUnitPojo>? = null,//	Array	购物车商品列表
                    var type: Int = 0//默认  0   隐藏零          1
) : BasePojo()
