package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * 供货价
 * name 商品名称
 * cover 商品封面
 * sale_mode 销售类型
 * stock 库存数
 * sale_price 提货价
 * original_price 零售价
 * lowest_price 最低零售价
 * buyer_count 已售数量
 * mall_price 代理价
 */
class PreviewPojo (
		val name : String? = null,
		val cover : String? = null,
		val sale_mode : Int = 0,
		val stock : Long = 0,
		val sale_price : Double = 0.0,
		val original_price : Double = 0.0,
		val lowest_price : Number? = null,
		val buyer_count : Int = 0,
		val mall_price : Double = 0.0
) : BasePojo() {
}
