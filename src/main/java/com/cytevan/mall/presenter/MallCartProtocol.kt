/*
 * Contract between the shopping cart screen and its presenter. The View receives content as
 * TypeViewModel lists, the cart count, bottom-bar data, and toggles for the add-on, member and
 * straight-down price tips and the coupon icon. The Presenter exposes cart loading, selection,
 * changes to count, spec, promotion and gift, and delete and collect actions. It also handles
 * coupons and offers nullable lookups keyed by cartUnitId. The view calls Presenter actions and
 * the presenter answers through the View callbacks.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.mall.model.pojo.CartItemPojo
import com.cytevan.mall.model.pojo.CartPojo
import com.cytevan.mall.model.pojo.CartPromotionInfoPojo
import com.cytevan.mall.model.pojo.CartUnitPojo
import com.cytevan.mall.view.bean.cart.BottomBarBean

/**
 * A plain class used only as a namespace for the nested View and Presenter interfaces. Nothing in
 * it needs an instance.
 */
class MallCartProtocol {
    interface View : BaseView {


        /**
         * Content arrives as TypeViewModel items, the same type the presenter exposes through
         * adapterData.
         */
        fun onLoadCartSuccess(contentList: List<TypeViewModel>)
        fun scrollToPosition(position:Int)

        /**
         * 更新购物车内商品个数
         */
        fun updateParentFragmentCartCount(count: Int)

        /**
         * 更新底部信息显示
         */
        fun updateBottomView(data: BottomBarBean)

        /**
         * 完成刷新
         */
        fun completeRefresh()

        /**
         * 是否显示打包购提示
         */
        fun toggleAddonTip(show: Boolean, title: String, appRoute: String)

        /**
         * 是否显示会员提示
         */
        fun toggleVipTip(isShow: Boolean, title: String, route: String, icon: String)

        /**
         * 是否显示优惠券图标
         */
        fun toggleCouponIcon(isShow: Boolean, isDiscount: Boolean, title: String, backgroundUrl: String)

        /**
         * 是否显示直降的文本
         */
        fun updateStraightDownPriceView(tip: String, show: Boolean)

        /**
         * 显示提示从其他地方回到购物车显示空购物车
         */
        fun showEmptyCartView()

    }

    /**
     * Lookups and edits are keyed by cartUnitId as an Int, while deleteCartItems and
     * collectCartItems take their ids as strings.
     */
    interface Presenter : BasePresenter {

        /**
         * 获取购物车
         */
        fun getCart(selectionStatus: String)

        /**
         * 更新购物车数据
         */
        fun updateData()

        /**
         * 获取结算购物车
         */
        fun submitCart()

        /**
         * 改变购物车模式(刷新)
         */
        fun changeCartMode(edit: Boolean)
        /**
         * 更新商品的数量
         */
        fun changeItemCount(cartUnitId: Int, count:Long)

        /**
         * 改变组合中所有商品的选中状态
         */
        fun selectedGroup(promotionId: Int, groupSelected: Boolean)
        /**
         * 选择商品
         */
        fun selectedCartUnit(promotionId: Int, id: Int)

        /**
         * 改变所有Cart Item的状态
         */
        fun changeAllChecked(checked: Boolean)

        /**
         * 获取选择全部的状态
         */
        val selectAllStatus: Boolean

        /**
         * Nullable, so callers have to cope with there being no cart data.
         */
        val cartData: CartPojo?

        /**
         * CartUnit
         */
        fun getCartUnit(cartUnitId: Int): CartUnitPojo?

        /**
         * CartUnitPromotion
         */
        fun getCartUnitPromotion(cartUnitId: Int): CartUnitPojo?

        /**
         * CartItem
         */
        fun getCartItem(cartUnitId: Int, position: Int?): CartItemPojo?

        /**
         * 移除失效的包邮购
         */
        fun removeInvalidGroup()

        /**
         * 获取正在展示的数据
         */
        val adapterData: List<TypeViewModel>

        /**
         * 删除已经收藏的商品
         */
        fun deleteCartItems(ids: List<String>)

        /**
         * 收藏选中的商品
         */
        fun collectCartItems(goodsIds: List<String>, cartUnitIds: List<String>, hasFormula: Boolean)

        /**
         * 收藏已经收藏的商品
         */
        fun collectItem(goodsId: Int, cartUnitId: Int)

        /**
         * 删除收藏的引导项
         */
        fun deleteItem(cartUnitId: Int)


        /**
         * 修改商品的规格
         * 普通商品，组合商品，中山直通车
         */
        fun editCartItemSpec(cartUnitId: Int, newSpecId: String)

        /**
         * Unlike editCartItemSpec, this takes the old spec ids and a list of new spec pairs, each
         * with a string id and an optional Int.
         */
        fun editCartItemCombineGoodsSpec(cartUnitId: Int, oldSpecId: List<String>, newSpec: List<Pair<String, Int?>>)

        /**
         * 修改商品的包邮购
         */
        fun editPromotion(cartUnitId: Int, promotionId: Int)

        /**
         * Paired with checkCouponConfigAndListStale, whose comment describes when the coupon
         * dialog is shown.
         */
        fun getCouponConfigAndList()

        /**
         * Exposes a separate coupon dialog presenter, so the view drives that dialog through its
         * own protocol.
         */
        val couponDialogPresenter: CouponDialogProtocol.Presenter

        /**
         * batchDelete and batchCollect take no ids, so whatever selection they act on has to come
         * from the presenter's own state.
         */
        fun batchDelete()
        fun batchCollect()

        /**
         * 处理直降优惠跳转
         */
        fun handleStraightDownTipClick()

        /**
         * 获取赠品数据
         * promotionId 类型为 PROMOTION_TYPE_STANDARD
         * promotionLevel 1 活动级别的赠品 2 商品级别的赠品
         */
        fun getGiftData(promotionLevel: Int, promotionId: Int): CartPromotionInfoPojo?

        /**
         * 修改赠品
         * @param promotionId 丛赠品数据中取出
         * @param giftIds 列表中对应 type 的 car_unit 列表的gift_filter t.gift_id
         */
        fun editCartGift(promotionId: Int, giftIds: List<Int>)

        /**
         * 检测优惠券：
         * 1. 若可领取列表不为空，查询是否有上次不再提示的时间记录和上次进入的时间记录，且是否是今日，
         *     如果是则不显示，否则，显示领券弹框
         */
        fun checkCouponConfigAndListStale()

    }

}
