/*
 * Carries one user coupon's display data as a TypeViewModel built with 1; selected is its only
 * var, so only it can change after construction.
 */
package com.cytevan.mall.view.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * Boolean flags default to false and userCouponId, type and amount to zero, while name, the
 * condition texts, tip, maxDiscount and addOnRoute have no default and must be passed.
 */
class MallUserCouponBean(
    val userCouponId: Int = 0,
    val name: String,
    val type: Int = 0,
    val amount: Double = 0.0,
    val balanceCondition: String,
    val timeCondition: String,
    val tip: String,
    val maxDiscount: String,
    val showMaxDiscount: Boolean = false,
    val isVip: Boolean = false,
    var selected: Boolean = false,
    val showAddOnBtn: Boolean = false,/*显示底部购物立减按钮*/
    val showSelectBtn: Boolean = false,/*显示选择按钮*/
    val usable: Boolean = false,/*购买品相对应*/
    val showTipView: Boolean = false,/*快过期了提示*/
    val showLookConflictBtn: Boolean = false,/*查看冲突*/
    val showLookGoodsBtn: Boolean = false,/*查看商品*/
    val addOnRoute: String,
) : TypeViewModel(1)
