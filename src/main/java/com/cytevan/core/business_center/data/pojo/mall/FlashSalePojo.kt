/*
 * Describes one flash-sale entry: its goods, status, sold percentage, purchase limit, payment
 * countdown and reminder flag.
 */
package com.cytevan.core.business_center.data.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.mall.GoodsModel

/**
 * Numeric fields default to 0, so an entry built without a status reads as code 0, not started.
 */
data class FlashSalePojo(
        val id: String? = null,                     //秒杀活动id
        val activityId: Int = 0,
        val goods: GoodsModel? = null,              //商品
        val status: Int = 0,            //活动状态，0未开始 1被抢购中 2待付款 3已被抢完
        val soldPercent: Int = 0,       //已售百分比，0开始 100结束
        val qualifiedCount: Int = 0,    //限购数量
        val qualifiedEndTime: Long = 0,   //付款倒计时
        val isReminded: Boolean = false     //是否已经设置提醒
) : BasePojo()
