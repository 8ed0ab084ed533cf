package com.cytevan.mall.content.enum_

/**
 * 规格选择模式
 */
enum class EditSpecMode {
    //不可选择
    none,
    //组合购
    combine,
    //单独分享
    single
}
