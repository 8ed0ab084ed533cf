/*
 * Turns a nullable cart response into one CartBean, which holds two tip banners, a flat list of
 * adapter rows in display order, a bottom bar summary and the straight-down price hint. call walks
 * groups, then cartGroups, then cartUnits. For each level it appends group heads, promotion bars
 * and gift rows from buildGiftBeans, then unit rows from buildUnitViews, which hands off to
 * buildGoodsBean or buildCombineGoodsBeans and then fixes the background corners. buildUnitViews
 * sets the two instance flags while rows are built, and call reads them afterwards for the bottom
 * bar. The flags are only ever set to true, so their values stay for the life of the instance.
 */
package com.cytevan.mall.model.transformer

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.mall.R
import com.cytevan.mall.content.enum_.CombineSpecSelectMode
import com.cytevan.mall.model.pojo.CartGiftItemPojo
import com.cytevan.mall.model.pojo.CartItemPojo
import com.cytevan.mall.model.pojo.CartPojo
import com.cytevan.mall.model.pojo.CartUnitPojo
import com.cytevan.mall.model.pojo.GiftLevelPojo
import com.cytevan.mall.view.bean.cart.BottomBarBean
import com.cytevan.mall.view.bean.cart.CartBean
import com.cytevan.mall.view.bean.cart.CartCombineBottomBean
import com.cytevan.mall.view.bean.cart.CartCombineGoodsBean
import com.cytevan.mall.view.bean.cart.CartCornerCommonBean
import com.cytevan.mall.view.bean.cart.CartGoodsBean
import com.cytevan.mall.view.bean.cart.CartGoodsExtraBean
import com.cytevan.mall.view.bean.cart.CartGroupHeadBean
import com.cytevan.mall.view.bean.cart.CartPromotionGiftBean
import com.cytevan.mall.view.bean.cart.CartSecondCombinePromotionBarBean
import com.cytevan.mall.view.bean.cart.CartSecondPromotionBarBean
import com.cytevan.mall.view.bean.cart.CartTopPromotionBarBean
import com.cytevan.mall.view.bean.cart.TipBean

import rx.functions.Func1

/**
 * Responsible for converting [CartPojo] to view models.
 */
class CartPojoToViewTransformer(
    private val editMode: Boolean = false
) : Func1<CartPojo?, CartBean> {
    /**
     * Becomes true when a selected unit's first item has priceType 6. It is passed to
     * BottomBarBean as the special-price flag.
     */
    private var hasSpecialPriceItem = false
    /**
     * Becomes true as soon as any unit is selected. call copies it into the bottom bar after all
     * groups are built.
     */
    private var hasSelectedItem = false

    /**
     * groupId passed to each head is the group's index in data.groups. Only status 1 and 2 get a
     * head row. Status 0 means normal purchase and adds no head, but it still gets promotion bars
     * and units.
     */
    override fun call(data: CartPojo?): CartBean {
        val viewModels = mutableListOf<TypeViewModel>()

        // 提示信息
        val topTipVisible = !data?.shipmentAddOnTips?.title.isNullOrEmpty()

        // 构造 topTip
        val topTip = TipBean(show = topTipVisible, text = data?.shipmentAddOnTips?.title ?: "", route = data?.shipmentAddOnTips?.route ?: "", icon = "")

        // 构造 vipTip
        val middleTipVisible = !data?.vipTips?.title.isNullOrEmpty()
        // Positional arguments follow the same order as the named ones in topTip: show, text,
        // route, icon.
        val middleTip = TipBean(middleTipVisible, data?.vipTips?.title ?: "", data?.vipTips?.route ?: "", data?.vipTips?.icon ?: "")
        // Collects every row in the order the adapter shows them. Its position indexes are later
        // used for the straight-down scan.
        val viewModelsBlock = mutableListOf<TypeViewModel>()

        // 将购物车组转换为视图模型
        data?.groups?.forEachIndexed { groupId, group ->
            when (group.status) {
                // Status 1 groups get a head with the flag false.
                1 -> {
                    // 购物车分组头部
                    viewModelsBlock.add(CartGroupHeadBean(groupId, "即将开售", false))
                }
                // Status 2 groups get a head with the flag true. The same status makes the goods
                // rows invalid and hides their count controls.
                2 -> {
                    // 购物车分组头部
                    viewModelsBlock.add(CartGroupHeadBean(groupId, "失效商品", true))
                }
            }

            // A group-level promotion bar comes before all of its cartGroups, and its selected
            // gifts are listed directly below it as "4级" rows.
            val groupPromotionInfo = group.promotionInfo

            // 分组促销条
            if (groupPromotionInfo != null) {
                viewModelsBlock.add(
                    CartTopPromotionBarBean(
                        promotionId = groupPromotionInfo.id,
                        tag = groupPromotionInfo.tag ?: "",
                        title = groupPromotionInfo.title ?: "",
                        tip = groupPromotionInfo.tip ?: "",
                        tipRoute = groupPromotionInfo.appRoute ?: ""
                    )
                )

                //4级赠品
                if (groupPromotionInfo.gifts.isNullOrEmpty().not()) {
                    // Passing true selects the fourth-level corner rules in buildGiftBeans. The
                    // first row is 111, the middle rows are 112, and a single gift becomes 0 while
                    // two or more end with 113.
                    viewModelsBlock.addAll(
                        buildGiftBeans(true, groupPromotionInfo.gifts ?: listOf())
                    )
                }
            }

            // 遍历 cartGroups
            group.cartGroups?.forEach { cartGroup ->
                var hasGiftItems = false   // 是否有 2级赠品

                // A cartGroup promotion adds one bar. cartGroup type 2 gets the combine bar, and
                // every other type gets the plain bar.
                if (cartGroup.promotionInfo != null) {
                    val promotionInfo = cartGroup.promotionInfo

                    // 构造 CombinePromotionBarBean 或 PromotionBarBean
                    val promotionBar: TypeViewModel = when (cartGroup.type) {
                        // The combine bar is tied to the first unit's id, or 0 when cartUnits is
                        // null or empty. The checkbox shows only for status 0 groups.
                        2 -> CartSecondCombinePromotionBarBean(
                            promotionId = promotionInfo.id,
                            cartUnitId = cartGroup.cartUnits?.getOrNull(0)?.id ?: 0,
                            showCheckBox = group.status == 0,  // status == 0 代表正常购买
                            isChecked = cartGroup.isSelected,
                            tag = promotionInfo.tag ?: "",
                            title = promotionInfo.title ?: "",
                            tip = promotionInfo.tip ?: "",
                            tipRoute = promotionInfo.appRoute ?: "",
                            isEdit = editMode,
                            false,
                            111
                        )
                        else -> CartSecondPromotionBarBean(
                            promotionId = promotionInfo.id,
                            showCheckBox = group.status == 0,  // status == 0 代表正常购买
                            isChecked = cartGroup.isSelected,
                            tag = promotionInfo.tag ?: "",
                            title = promotionInfo.title ?: "",
                            tip = promotionInfo.tip ?: "",
                            tipRoute = promotionInfo.appRoute ?: "",
                            isEdit = editMode,
                            false
                        )
                    }
                    // The bar is appended before the second-level gifts and unit rows of the same
                    // cartGroup.
                    viewModelsBlock.add(promotionBar)
                }

                //2级赠品
                if (cartGroup.promotionInfo?.gifts.isNullOrEmpty().not()) {
                    // The preceding isNullOrEmpty check ensures promotionInfo is non-null here.
                    val giftBeans = buildGiftBeans(false, cartGroup.promotionInfo!!.gifts ?: listOf())
                    viewModelsBlock.addAll(giftBeans)
                    // This is true only if at least one gift is selected, because buildGiftBeans
                    // drops unselected items. A list of unselected gifts leaves hasGiftItems
                    // false.
                    hasGiftItems = giftBeans.isNotEmpty()
                }

                // 将 cart_units 添加到视图模型中
                viewModelsBlock.addAll(buildUnitViews(group.status, hasGiftItems, cartGroup.promotionInfo?.id ?: 0, cartGroup.cartUnits ?: listOf()))
            }
        }

        // The adapter list receives the collected rows in the same order.
        viewModels.apply {
            clear()
            addAll(viewModelsBlock)
        }

        // 底部状态栏
        val totalDiscount = data?.discountPrice?.toDouble()
        // A null discountPrice or an exact 0.0 gives an empty string.
        val discountStr = if (totalDiscount == null || totalDiscount == 0.0) {
            ""
        } else {
            "已省￥${XDecimalUtil.priceString(totalDiscount ?: 0.0)}"
        }
        // Adds the quantities of the top-level gifts. For example, gifts with quantities 2 and 3
        // give 5 and the text "赠品5件". A null list gives 0 and an empty string.
        val giftCount = data?.gifts?.sumOf { it.quantity } ?: 0
        val giftStr = if (giftCount != 0) "赠品${giftCount}件" else ""
        val price = data?.salePrice?.toDouble() ?: 0.0
        // The discount and gift texts are joined with no separator. With no discount and no gifts
        // the detail is empty.
        val priceDetail = "$discountStr$giftStr"
        val specialPrice = hasSpecialPriceItem
        // Price detail is shown when the response has a non-empty priceDetail or when any gifts
        // are counted, even if discountStr is empty.
        val hasPriceDetail = !data?.priceDetail.isNullOrEmpty() || giftCount != 0
        val globalOptionsIsSelected = data?.isSelected ?: false
        // This must be read after the groups loop, because buildUnitViews sets the flag while
        // building rows.
        val hasSelectedItem = this.hasSelectedItem
        val bottomBarBean = BottomBarBean(price, priceDetail, specialPrice, hasPriceDetail, globalOptionsIsSelected, hasSelectedItem)

        // 直降商品找到所在位置，如果没有，就是-1。
        val ary = mutableListOf<Int>()
        // Any row with viewType 2 is cast to CartGoodsBean. Another bean type reporting viewType 2
        // would throw ClassCastException here.
        viewModels.forEachIndexed { index, viewModel ->
            if (viewModel.viewType == 2) {
                val goodsBean = viewModel as CartGoodsBean
                // buildGoodsBean keeps only negative straight-down prices and turns all others
                // into 0.0, so a non-zero value means a price drop.
                if (goodsBean.straightDownPrice != 0.0) {
                    ary.add(index)
                }
            }
        }
        // For example, drops at adapter positions 4 and 9 give a first position of 4 and a count
        // of 2 for the tip string. With no drops the position is -1 and the view is hidden.
        val straightDownItemPosition = ary.getOrNull(0) ?: -1
        val straightDownStr = XResourcesUtil.getString(R.string.cart_straight_down_tip, ary.size)

        // 构造 CartBean
        return CartBean(addOnTip = topTip, vipTip = middleTip, straightDownPriceTip = straightDownStr, firstStraightDownItemPosition = straightDownItemPosition, showStraightDownView = ary.isNotEmpty(), bottomBar = bottomBarBean, adapterData = viewModels)
    }


    // 构建赠品视图模型列表
    private fun buildGiftBeans(isForthLevel: Boolean, types: List<GiftLevelPojo>): List<TypeViewModel> {
        // Gift items from every level are merged into one list before filtering, so level
        // boundaries don't affect the numbering of corners.
        val giftItems = mutableListOf<CartGiftItemPojo>()

        // 遍历所有赠品等级
        types.forEach { type ->
            giftItems.addAll(type.giftItems ?: listOf())
        }

        // 过滤赠品项目，只保留选中的赠品
        val filteredGiftItems = giftItems.filter { item -> item.isSelected }
        // Each gift gets 111 if it is first and 112 otherwise. The fourth-level checks below then
        // rewrite the ends.
        val giftBeans = mutableListOf<CartPromotionGiftBean>()

        // 构建赠品视图模型
        filteredGiftItems.forEachIndexed { index, item ->
            val bgCornerOption = if (index == 0) 111 else 112
            // 创建赠品视图模型
            giftBeans.add(
                CartPromotionGiftBean(
                    id = item.id,
                    appRoute = item.appRoute ?: "",
                    cover = item.goodsImage?.url ?: "",
                    title = item.goodsName ?: "",
                    originalPrice = item.originalPrice?.toDouble() ?: 0.0,
                    spec = item.goodsSpecName ?: "",
                    count = item.quantity,
                    bgCornerOption = bgCornerOption,
                    goodsId = item.goodsId,
                    specId = item.goodsSpecId,
                    level = if (isForthLevel) "4级" else "2级"
                )
            )
        }
        // Second-level lists keep 111 followed by 112s, for example 111, 112, 112 for three gifts.
        // A fourth-level list of three becomes 111, 112, 113.
        val size = giftBeans.size

        // A single fourth-level gift changes from 111 to 0.
        if (size == 1 && isForthLevel) {
            // 只有一个赠品时无圆角
            giftBeans.getOrNull(0)?.bgCornerOption = 0
        }
        // Two or more fourth-level gifts end with 113. With exactly two the result is 111, 113.
        if (size >= 2 && isForthLevel) {
            // 最后一个赠品设置底部圆角
            giftBeans.getOrNull(size - 1)?.bgCornerOption = 113
        }
        // An empty list is returned when no gift item is selected.
        return giftBeans
    }

    /**
     * Builds the rows for one cartGroup's units. Each unit gives a goods row, or for a combine
     * unit the combine rows plus a bottom bar, and an optional extra row. The last main row's
     * corner is then set from the promotion, gift and extra-row state.
     */
    private fun buildUnitViews(
        groupStatus: Int,
        hasGiftItems: Boolean,
        promotionId: Int,
        cartUnits: List<CartUnitPojo>
    ): List<TypeViewModel> {
        val viewModels = mutableListOf<TypeViewModel>()
        val size = cartUnits.size
        cartUnits.forEachIndexed { index, cartUnit ->
            val cartItem = cartUnit.cartItems?.getOrNull(0)

            // 判断价格类型
            if (cartItem?.item?.priceInfo?.priceType == 6 && cartUnit.isSelected) {
                // The check uses only the unit's first cart item.
                hasSpecialPriceItem = true
            }

            // 如果是选中的，设置 hasSelectedItem 为 true
            if (cartUnit.isSelected) {
                hasSelectedItem = true
            }

            // 有下一个商品且有第一级优惠时为 112，否则（最后一个）为 113
            val backgroundType = if (cartUnits.getOrNull(index + 1) != null &&
                promotionId != 0
            ) 112 else 113
            // backgroundType is 112 only when another unit follows and promotionId is non-zero.
            // For example, three units under a promotion give 112, 112, 113, and without a
            // promotion every unit gets 113.
            if (cartUnit.type == 2) {
                // Gives one CartCombineGoodsBean per cart item, followed by a bottom bar with the
                // unit's price, discount, count and stock.
                viewModels.addAll(
                    buildCombineGoodsBeans(
                        groupStatus, promotionId, cartUnit, cartUnit.cartItems
                    )
                )

                viewModels.add(
                    CartCombineBottomBean(
                        cartUnitId = cartUnit.id,
                        promotionId = promotionId,
                        combinePrice = cartUnit.salePrice?.toDouble()
                            ?: 0.0,
                        savePrice = (cartUnit.discountPrice?.toDouble()
                            ?: 0.0),
                        count = cartUnit.count,
                        stock = cartUnit.stock,
                        bgCornerOption = 112
                    )
                )
            } else {
                // Non-combine units show only their first cart item. A unit without items still
                // gets a row built from defaults.
                viewModels.add(buildGoodsBean(groupStatus, promotionId, cartUnit, cartUnit.cartItems?.getOrNull(0)))
            }

            // 最后添加的视图模型，部分样式需要改变背景
            val last = viewModels[viewModels.lastIndex] as? CartCornerCommonBean
            // last is read before the extra row is added, so it is the goods row or the combine
            // bottom bar. An extra row is made when the unit has gift info, a non-empty
            // restriction, non-empty selectable promotions or flash-sale info.
            val extraBean = if (!((cartUnit.giftInfo == null) && cartUnit.restriction.isNullOrEmpty() && cartUnit.canSelectPromotions.isNullOrEmpty() && cartUnit.flashSaleInfo == null)) {
                val selectedPromotion = cartUnit.canSelectPromotions?.firstOrNull { it.isSelected == true }
                // 构造 CartGoodsExtraBean 设置
                CartGoodsExtraBean(
                    cartUnitId = cartUnit.id, giftPromotionId = cartUnit.giftInfo?.id ?: 0, flashSaleText = (cartUnit.flashSaleInfo?.endTimeTip ?: ""), giftTag = (cartUnit.giftInfo?.tag
                        ?: ""), giftText = (cartUnit.giftInfo?.title ?: ""), promotionText = (selectedPromotion?.title ?: ""), limitText = (cartUnit.restriction
                        ?: ""), showFlashSaleCountDown = (cartUnit.flashSaleInfo?.endTimeTip?.isNotEmpty() ?: false), flashSaleEndTime = (cartUnit.flashSaleInfo?.endTime
                        ?: 0), showGift = (cartUnit.giftInfo != null), showLimit = (!cartUnit.restriction.isNullOrEmpty()), showSelectedPromotion = (selectedPromotion != null),
                    bgCornerOption = backgroundType, promotionTag = selectedPromotion?.tag ?: ""
                )
            } else null

            // The extra row carries backgroundType, so it becomes the unit's closing edge instead
            // of the main row.
            extraBean?.let { viewModels.add(it) }

            // With a promotion and no extra row, the main row takes backgroundType. With an extra
            // row it becomes 112, except that the first non-combine unit without gifts gets 111.
            // Without a promotion the main row is 0 alone, or 111 above an extra row, which then
            // has 113.
            last?.bgCornerOption = if (promotionId != 0) { //有第一级优惠
                //有第二级赠品
                if (hasGiftItems) {
                    if (extraBean == null) {
                        backgroundType
                    } else {
                        112
                    }
                } else {
                    if (extraBean == null) {
                        backgroundType
                    } else {
                        // 第一个非套装商品
                        if (index == 0 && cartUnit.type != 2) {
                            111
                        } else {
                            112
                        }
                    }
                }
            } else { // 没有第一级优惠
                when {
                    extraBean == null -> 0
                    else -> 111
                }
            }
        }

        // The flags set above stay on the instance after this returns.
        return viewModels
    }

    // 组装单商品，返回CartGoodsBean
    private fun buildGoodsBean(
        groupStatus: Int, promotionId: Int, cartUnit: CartUnitPojo, cartItem: CartItemPojo?
    ): CartGoodsBean {
        // 商品
        val item = cartItem?.item
        // type 为 3 时为采购计划
        val isPuchasePlan = cartUnit.type == 3
        // 跳转地址
        val route: String
        // Purchase plan units (type 3) route by the unit's objId and ignore the item's own route.
        if (isPuchasePlan) {
            route = "lorroro://purchase-plan?planId=${cartUnit.objId}&type=0"
        } else {
            route = item?.appRoute ?: ""
        }
        // A straight-down price of -3.0 is kept, while 2.0 or null becomes 0.0. showAdditionView
        // and showCount are never both true, and both are false for status 2. The positional
        // argument is true only for status 0.
        return CartGoodsBean(
            id = cartUnit.id,
            tag = cartUnit.tag ?: "",
            cover = item?.image?.m?.url ?: "",
            title = item?.name ?: "",
            titleLabel = item?.priceInfo?.priceTags?.getOrNull(0)?.text ?: "",
            originalPrice = item?.priceInfo?.mallPrice,
            salePrice = item?.priceInfo?.salePrice?.toDouble() ?: 0.0,
            showVipLogo = item?.priceInfo?.priceType == 6,
            straightDownPrice = (cartUnit.straightDownPrice?.toDouble())?.takeIf { it < 0 } ?: 0.0,
            spec = item?.groupAndSpecName ?: "",
            count = cartUnit.count,
            stock = cartUnit.stock,
            promotionId = promotionId,
            showAdditionView = groupStatus != 2 && cartUnit.flashSaleInfo == null,
            showCount = groupStatus != 2 && cartUnit.flashSaleInfo != null,
            showTag = !cartUnit.tag.isNullOrEmpty(),
            groupStatus == 0,
            isChecked = cartUnit.isSelected,
            isInvalid = groupStatus == 2,
            bgCornerOption = 112,
            goodsId = item?.goodsId ?: 0,
            isEdit = editMode,
            isEditChecked = false,
            route = route,
            specId = item?.itemId ?: "",
            isFormula = isPuchasePlan,
            coverDescription = cartUnit.coverDescription ?: ""
        )
    }

    /**
     * Builds one row per combine cart item, with its index stored as itemPosition. A null
     * cartItems gives an empty list, so the unit then shows only its bottom bar.
     */
    private fun buildCombineGoodsBeans(
        groupStatus: Int, promotionId: Int, cartUnit: CartUnitPojo, cartItems: List<CartItemPojo>?
    ): List<CartCombineGoodsBean> {
        return cartItems?.let { items ->
            items.mapIndexed { index, cartItem ->
                // 该组合下的所有规格
                val item = cartItem.items ?: listOf()
                // 第一个规格
                val firstItem = item.getOrNull(0)
                // 第一个规格的商品
                val firstGoodsItem = firstItem?.item
                // 1 为多选规格，其他为单选规格
                val specSelectMode = cartItem.specSelectMode
                // 所有规格信息
                val collectionInfos = mutableListOf<CartCombineGoodsBean.Spec>()
                item.forEach { goodsItem ->
                    collectionInfos.add(
                        CartCombineGoodsBean.Spec(
                            goodsItemId = goodsItem.item?.itemId ?: "", //商品规格ID
                            cover = goodsItem.item?.image?.m?.url ?: "",
                            count = goodsItem.count,
                            groupName = goodsItem.item?.groupAndSpecName ?: "",
                            name = goodsItem.item?.specName ?: ""
                        )
                    )
                }
                // Adds stock minus count for every spec, and the total can be negative. For
                // example, stock 5 with count 2 and stock 1 with count 3 give 3 + (-2) = 1.
                // Because the second spec is negative, showSelectSpecs is true.
                var availableQuantityTotal: Long = 0
                // 获取剩余可购买数量，计算总和
                item.forEach { goodsItem ->
                    val subtract = (goodsItem.item?.stock ?: 0L) - goodsItem.count
                    availableQuantityTotal += subtract
                }
                val quantityTips = item.any { goodsItem ->
                    val subtract = (goodsItem.item?.stock ?: 0L) - goodsItem.count
                    subtract < 0
                }
                // Normal purchase, meaning a group status other than 2 and no flash sale, picks
                // the edit modes. Otherwise the read-only modes are used, each split by whether
                // specSelectMode is 1.
                val normalPurchase = groupStatus != 2 && cartUnit.flashSaleInfo == null
                val bMode = if (normalPurchase) {
                    if (specSelectMode == 1) {
                        CombineSpecSelectMode.editMultiple
                    } else {
                        CombineSpecSelectMode.editSingle
                    }
                } else {
                    if (specSelectMode == 1) {
                        CombineSpecSelectMode.multiple
                    } else {
                        CombineSpecSelectMode.single
                    }
                }
                // 封面
                val relationCover = if (specSelectMode == 1) {
                    // Multi-select combines show the goods preview cover, and single-select
                    // combines show the first spec's image.
                    firstGoodsItem?.goods?.preview?.cover ?: ""
                } else {
                    firstGoodsItem?.image?.m?.url ?: ""
                }

                // Title, prices and count come only from the first spec. All specs appear in
                // specs.
                CartCombineGoodsBean(
                    id = cartUnit.id,
                    tag = cartItem.tag ?: "",
                    cover = relationCover,
                    title = firstGoodsItem?.name ?: "",
                    titleLabel = firstGoodsItem?.priceInfo?.priceTags?.getOrNull(0)?.text ?: "",
                    originalPrice = firstGoodsItem?.priceInfo?.mallPrice,
                    salePrice = firstGoodsItem?.priceInfo?.salePrice?.toDouble() ?: 0.0,
                    count = firstItem?.count ?: 0,
                    promotionId = promotionId,
                    showTag = groupStatus != 2 && cartUnit.flashSaleInfo == null,
                    isChecked = cartUnit.isSelected,
                    isInvalid = groupStatus == 2,
                    bgCornerOption = 112,
                    goodsId = firstGoodsItem?.goodsId ?: 0,
                    isEdit = editMode,
                    route = firstGoodsItem?.appRoute ?: "",
                    coverDescription = cartUnit.coverDescription ?: "",
                    specSelectMode = specSelectMode,
                    combineSpecSelectMode = bMode,
                    itemPosition = index,
                    remainderStock = availableQuantityTotal,
                    showSelectSpecs = quantityTips,
                    specs = collectionInfos
                )
            }
        } ?: listOf()
    }
}
