/*
 * Cart summary: estimated pay and discount prices, original price, gifts, two tip objects, price
 * detail rows and per-store top-level groups.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * Prices are typed as Number, so readers must not assume a specific numeric subtype; absent fields
 * default to null or false.
 */
class CartPojo(val salePrice: Number? = null,//	Number	预估支付价，可为0
               val discountPrice: Number? = null,//	Number	预估优惠，可为0
               val isSelected: Boolean = false,//	Yes	false	Boolean	是否被选中（子级促销商品组全部都被选中则为true），如果组合商品户主没有选中则组合内的所有商品都隐藏，免单商品即使选中也不能放入结算栏中，相应的结算栏中的选中样式为false
               val gifts: List<CartGiftItemPojo>? = null,//		免费赠品数组，没有则不显示
               val vipTips: CommonTipPojo? = null,
               val shipmentAddOnTips: CommonTipPojo? = null,//	凑单提示
               val groups: List<CartTopLevelPojo>? = null,//	Array	购物车信息（按店铺），被选中的商品会放到数组最后。
               val originalPrice: Number? = null,// 原价
               val priceDetail: List<CartPriceDetailPojo>? = null
) : BasePojo()
