package com.cytevan.core.business_center.model.bean

/**
 * 商品相关的UI的类
 *
 * @property normalPrice 三级价格显示的价格
 * @property subPrice 子价格，默认为null
 * @property labels 标签
 * @property isShowVip 是否显示VIP
 */
class G3UiBean(

    var normalPrice: String? = null,
    var subPrice: String? = null,
    var labels: MutableList<String> = ArrayList(),
    var isShowVip: Boolean = false
)
