package com.cytevan.mall.view.bean.cart

/**
 * @Description: 购物车商品
 */
data class CartGoodsBean constructor(
    override val id: Int = 0,
    val tag: String,
    val cover: String,
    val title: String,
    val titleLabel: String,
    val originalPrice: Number? = null,// 原价
    val salePrice: Double = 0.0, // 售价
    val showVipLogo: Boolean = false,// 是否显示会员价Logo
    val straightDownPrice: Double = 0.0,// 会员价
    val spec: String,// 规格
    val count: Int = 0,// 购买数量
    val stock: Int = 0,// 库存
    val promotionId: Int = 0,// 活动ID
    val showAdditionView: Boolean = false,// 显示补价加价购
    val showCount: Boolean = false,// 显示购买数量
    var showTag: Boolean = false,// 显示错误提示文案
    var showCheckBox: Boolean = false,
    var isChecked: Boolean = false,// 是否选中
    var isInvalid: Boolean = false, // 是否是失效商品
    override var bgCornerOption: Int = 0,
    val goodsId: Int = 0,
    var isEdit: Boolean = false,
    var isEditChecked: Boolean = false,
    val route: String,
    val specId: String,
    val isFormula: Boolean, // 是否是配方商品
    val coverDescription: String // （title + 配方）
) : CartCornerCommonBean(2, id, bgCornerOption)
