/*
 * Describes one guide box entry for a list: a data class holding text, colour, icon and route
 * strings. It is also a TypeViewModel built with a fixed type value, and Serializable so it can be
 * passed around whole.
 */
package com.cytevan.core.business_center.domain.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import java.io.Serializable

/**
 * 新引导盒子
 */
data class GuideBoxBean (
    val position: String,   //位置
    val background: String, //底色
    val title: String,      //标题
    val icon: String,       //图标
    val appRoute: String,   //跳转地址
    val description: String,    //描述
    val tips: String    //角标文案
): TypeViewModel(4099 /* 条目类型 */), Serializable{

    /**
     * Named route-like string constants; nothing in this class reads them, so they only matter to
     * code that compares against them.
     */
    companion object {
        /** 帖子详情  */
        const val OPUS_DETAIL = "opusDetail"

        /** 商品券列表  */
        const val GOODS_COUPON_LIST = "goodsCouponList"

        /** 面试简历  */
        const val RESUME = "resume"

        /** 招聘信息  */
        const val RECRUITMENT = "recruitment"

        /** 用户详情  */
        const val USER_DETAIL = "userDetail"

        /** 订单详情  */
        const val ORDER_DETAIL = "orderDetail"

        /** 订单列表  */
        const val ORDER_LIST = "orderList"

        /** 订单支付成功  */
        const val ORDER_PAY_SUCCESS = "orderPaySuccess"
    }
}
