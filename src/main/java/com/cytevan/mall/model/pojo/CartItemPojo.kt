/*
 * Cart line entry holding either a single item or a list of per-colour items, plus spec mode, tag
 * and count.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * Every field has a default, so absent values come out as null or zero.
 */
class CartItemPojo(val straightDownPrice: Number? = null,//	Number	直降价格(如果存在组合商品，此字段有可能会为null)
                   val item: GoodsItemPojo? = null,//单品和直降价 （非多规格商品）
                   val specSelectMode: Int = 0,//多规格商品，规格下的颜色(0:隐藏颜色；1:有一个颜色且有尺码；2:有一个颜色且有套装)
                   val tag: String? = null,//光字 “已下架”
                   val combineGoodsId: String? = null,//组合购主商品ID，如果条目没有则【直降价格】显示在item中
                   val count: Int = 0,//Yes		条目购买数量
                   val items: List<CartItemColorItemPojo>? = null
) : BasePojo()
