/*
 * Holds the display data for one mall membership card: user identity, counts with optional label
 * texts, grade and upgrade details, and tips; every field is mutable.
 */
package com.cytevan.core.business_center.model.view_model.mall

/**
 * Counts are kept as Strings, the label texts default to null, memberType defaults to "not", and
 * every other field defaults to an empty string.
 */
data class MembershipCardBean(
    var uid: String = "",
    var avatarUrl: String = "",
    var headwearUrl: String = "",
    var name: String = "",
    var cartCount: String = "",
    var cartLabelText:String? = null,
    var voucherCount: String = "",
    var voucherLabelText:String? = null,
    var goodsCollectCount: String = "",
    var goodsCollectLabelText:String? = null,
    var coinsCount: String = "",
    var coinsLabelText:String? = null,
    var gradeText:String = "",//等级文案
    var icon: String = "",
    var score: String = "",
    var upgradeTips: String = "",
    var upgradeIcon: String = "",
    var memberType: String ="not",
    var memberTip: String = "",//购买等级卡提示
    var couponTip: String = "",//优惠券提示
)
