/*
 * Shows the order-review list as TypeViewModel items of four view types. createHolderHelper maps
 * each type constant to a factory that inflates that type's layout and wraps it in its holder.
 * Rating rows hold OrderRatingBean and are edited in place by OrderRatingViewHolder.
 * getRatingText, at the end, turns whole star values into the labels that holder shows.
 */
package com.cytevan.mall.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cytevan.core.business_center.views.viewholder.BindingNoChangeViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.mall.R

class OrderReviewsAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity,TypeViewModel.TYPE_VIEW_DIFF) {
    /**
     * Each item's type must equal one of these keys, registered below; OrderRatingBean passes 0,
     * which selects TYPE_ORDER_RATING.
     */
    companion object {
        const val TYPE_ORDER_RATING = 0
        const val TYPE_REVIEW_GOODS_HEAD = 1
        const val TYPE_REVIEW_GOODS = 2
        const val TYPE_REVIEW_GOODS_FOOT = 3
    }

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {

        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                register(TYPE_ORDER_RATING, { viewGroup: ViewGroup? ->
                    val itemView = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_order_ratings, viewGroup, false)
                    OrderRatingViewHolder(itemView, adapter)
                })
                register(TYPE_REVIEW_GOODS_HEAD, { viewGroup: ViewGroup? ->
                    val itemView = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_order_review_goods_head, viewGroup, false)
                    BindingNoChangeViewHolder(itemView, adapter)
                })
                register(TYPE_REVIEW_GOODS_FOOT, { viewGroup: ViewGroup? ->
                    val itemView = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_order_review_goods_foot, viewGroup, false)
                    FootViewHolder(itemView, adapter)
                })
                register(TYPE_REVIEW_GOODS, { viewGroup: ViewGroup? ->
                    val itemView = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_order_review_goods, viewGroup, false)
                    GoodsReviewViewHolder(itemView, adapter)
                })
            }
        }
    }

}

/**
 * Only exact whole values 1 to 5 get a label, ordered from worst at 1 to best at 5. Anything else,
 * such as 0f or 3.5f, gives an empty string, so the result is never null despite the String? type.
 */
fun getRatingText(rating: Float): String? =
        if (rating == 1f) {
            "非常差"
        } else if (rating == 2f) {
            "差"
        } else if (rating == 3f) {
            "一般"
        } else if (rating == 4f) {
            "好"
        } else if (rating == 5f) {
            "非常好"
        } else ""
