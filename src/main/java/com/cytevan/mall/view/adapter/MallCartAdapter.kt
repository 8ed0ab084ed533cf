/*
 * Builds the cart list adapter. Each view type id from the companion's TYPE_CART_ constants is
 * registered with a factory that inflates that type's layout and wraps it in the matching view
 * holder. The base class receives the activity and the TYPE_VIEW_DIFF comparator. The companion
 * also maps a corner-style code to a cart-row background drawable.
 */
package com.cytevan.mall.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.mall.R
import com.cytevan.mall.view.adapter.viewholder.cart.CartCombineBottomViewHolder
import com.cytevan.mall.view.adapter.viewholder.cart.CartCombineGoodsViewHolder
import com.cytevan.mall.view.adapter.viewholder.cart.CartGoodsExtraViewHolder
import com.cytevan.mall.view.adapter.viewholder.cart.CartGoodsViewHolder
import com.cytevan.mall.view.adapter.viewholder.cart.CartGroupHeadViewHolder
import com.cytevan.mall.view.adapter.viewholder.cart.CartPromotionGiftViewHolder
import com.cytevan.mall.view.adapter.viewholder.cart.CartSecondCombinePromotionBarViewHolder
import com.cytevan.mall.view.adapter.viewholder.cart.CartSecondPromotionBarViewHolder
import com.cytevan.mall.view.adapter.viewholder.cart.CartTopPromotionBarViewHolder

/**
 * TypeViewModel.TYPE_VIEW_DIFF is passed straight to the base adapter, and how it compares items
 * is decided there.
 */
class MallCartAdapter(activity: Activity): AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF) {

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {

            /**
             * Registration runs once, when the helper is built. Each of the nine ids 0 to 8 gets
             * exactly one factory, so a new row type needs both a new constant and a register call
             * here, or the helper has no factory for it.
             */
            init {
                // Each factory inflates with attachToRoot false, so the view takes the parent's
                // layout params while RecyclerView attaches it itself. The layout file and the
                // holder class must match the registered id.
                register(TYPE_CART_TOP_PROMOTION_BAR) { parent -> CartTopPromotionBarViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_cart_top_promotion_bar, parent, false), adapter) }
                register(TYPE_CART_PROMOTION_GIFT) { parent -> CartPromotionGiftViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_cart_gift, parent, false), adapter) }
                register(TYPE_CART_SECOND_PROMOTION_BAR) { parent -> CartSecondPromotionBarViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_cart_second_promotion_bar, parent, false), adapter) }
                register(TYPE_CART_GOODS) { parent -> CartGoodsViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_cart_goods, parent, false), adapter) }
                register(TYPE_CART_GOODS_EXTRA) { parent -> CartGoodsExtraViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_cart_goods_extra, parent, false), adapter) }
                register(TYPE_CART_HEAD) { parent -> CartGroupHeadViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_cart_head, parent, false), adapter) }
                register(TYPE_CART_COMBINE_GOODS) { parent -> CartCombineGoodsViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_cart_combine_goods, parent, false), adapter) }
                register(TYPE_CART_SECOND_COMBINE_PROMOTION_BAR) { parent -> CartSecondCombinePromotionBarViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_cart_combine_promotion_bar, parent, false), adapter) }
                register(TYPE_CART_COMBINE_BOTTOM) { parent -> CartCombineBottomViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_cart_combine_bottom, parent, false), adapter) }
            }
        }
    }

    companion object {

        /**
         * Corner codes are separate from the type ids: ITEM_CORNER_ALL and
         * TYPE_CART_TOP_PROMOTION_BAR are both 0, so the two sets must not be mixed.
         */
        const val ITEM_CORNER_ALL = 0

        const val ITEM_CORNER_TOP = 111

        const val ITEM_CORNER_NONE = 112

        const val ITEM_CORNER_BOTTOM = 113

        //优惠条、顶部凑单
        const val TYPE_CART_TOP_PROMOTION_BAR = 0

        const val TYPE_CART_SECOND_PROMOTION_BAR = 3

        //赠品
        const val TYPE_CART_PROMOTION_GIFT = 1

        //商品
        const val TYPE_CART_GOODS = 2

        const val TYPE_CART_GOODS_EXTRA = 4

        const val TYPE_CART_HEAD = 5

        const val TYPE_CART_COMBINE_GOODS = 6

        const val TYPE_CART_SECOND_COMBINE_PROMOTION_BAR = 7

        const val TYPE_CART_COMBINE_BOTTOM = 8

        // 按圆角类型返回购物车条目背景
        fun getBg(type: Int): Int {
            // Only the top, bottom and all codes have their own drawable. ITEM_CORNER_NONE (112)
            // and any other value, such as 5, fall through to bg_cart_item_middle.
            return when (type) {
                ITEM_CORNER_TOP -> R.drawable.bg_cart_item_top
                ITEM_CORNER_BOTTOM -> R.drawable.bg_cart_item_bottom
                ITEM_CORNER_ALL -> R.drawable.bg_cart_item
                else -> R.drawable.bg_cart_item_middle
            }
        }

    }
}
