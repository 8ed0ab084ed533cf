/*
 * String constants that name mall pages and user actions for tracking, grouped by screen: listing
 * filters, combine purchase, payment, freight and coupon pages, and member purchase pages.
 */
package com.cytevan.mall

object MallUserTrack {
     const val MINE_PAGE ="商城我的页"

    /**
     * These two values are short English codes, while the other values are Chinese labels.
     */
    const val CLICK_ENTER = "enter"
    const val CLICK_OUT = "out"
    const val CLICK_PRICE_RANGE = "点击价格区间筛选栏"
    const val CLICK_SORT = "点击排序栏排序"
    const val CLICK_FILTER = "点击筛选栏"

    const val CLICK_SERVICE =  "点击客服入口"
    const val CLICK_GOODS = "点击商品卡片"
    const val PAGE_NAME_COMBINE = "组合购"
    const val CLICK_ADD_CART = "点击加购icon"

    const val CLICK_TYPE = "选择支付方式"
    const val CLICK_PERIOD_UNIT_TYPE = "选择套餐类型"
    const val CLICK_PAY = "点击立即支付"

    const val CLICK_SHIPMENT_RULE = "点击运费规则"
    const val COUPON_GOODS_PAGE = "优惠券凑单"
    const val ORDER_FREIGHT_GOODS_PAGE = "确认订单页_凑单免运费"
    const val CART_FREIGHT_GOODS_PAGE = "购物车_凑单免运费"
    const val VOUCHER_SELECTION_PAGE = "选择优惠券"

    /**
     * The super-VIP and normal-member groups each name a buy page, a renew page and a
     * payment-success page.
     */
    const val SUPER_VIP_BUY_PAGE = "超级会员支付页"
    const val SUPER_VIP_RECHARGE_COMPLETE_PAGE = "超级会员支付成功页"
    const val SUPER_VIP_RENEW_PAGE = "超级会员续费页"

    const val NORMAL_MEMBER_ORDER_PREVIEW_BUY_PAGE = "普通会员支付页"
    const val NORMAL_MEMBER_ORDER_PREVIEW_RENEW_PAGE = "普通会员续费页"
    const val NORMAL_MEMBER_RECHARGE_COMPLETE_PAGE = "普通会员支付成功页"
}
