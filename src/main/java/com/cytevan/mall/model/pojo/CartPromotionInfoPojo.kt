/*
 * Promotion info with id, title, tag, tip, route and gift levels.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * appRoute is the only var, so it can be reassigned after construction.
 */
class CartPromotionInfoPojo(val id: Int = 0,//id
                            val title: String? = null,
                            val tag: String? = null,//“满减”，“福利”、“一口价”
                            val tip: String? = null,//提示提示“本店购满￥100，免费赠送洗车1次”
                            var appRoute: String? = null,//跳转路由
                            val gifts: List<GiftLevelPojo>? = null//gifts
) : BasePojo()
