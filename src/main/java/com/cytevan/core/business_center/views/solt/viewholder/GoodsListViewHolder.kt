/*
 * Binds one list row that shows up to two goods cards side by side. The first card is filled from
 * element 0 of the list. The second card's views are shown and filled from element 1 only when the
 * list has more than one entry, and are hidden otherwise. Clicks on either card background go to
 * the adapter with the row's current position. The second card's views are collected once when the
 * holder is built and reused on every bind to switch their visibility together.
 */
package com.cytevan.core.business_center.views.solt.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class GoodsListViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<GoodsListViewHolder.GoodsListViewModel>(itemView, adapter, false) {

    companion object {
        private const val PRICE_TEXT_SIZE = 12
    }

    /**
     * Holds bg2 and every second-card child view, so a bind can show or hide the whole card in one
     * loop.
     */
    private val secondItemViews: MutableList<View> = ArrayList()

    init {
        collectSecondItemViews(itemView)
        // adapterPosition is read inside the lambda when the click happens, so a recycled holder
        // reports its current row rather than the row it was created for.
        itemView.findViewById<View>(R.id.bg1).setOnClickListener { adapter.onItemChildClick(adapterPosition, itemView.findViewById<View>(R.id.bg1)) }
        itemView.findViewById<View>(R.id.bg2).setOnClickListener { adapter.onItemChildClick(adapterPosition, itemView.findViewById<View>(R.id.bg2)) }
    }

    private fun collectSecondItemViews(view: View) {
        secondItemViews.add(view.findViewById<View>(R.id.bg2))
        secondItemViews.add(view.findViewById<TextView>(R.id.tvTName2))
        secondItemViews.add(view.findViewById<TextView>(R.id.tvPrice2))
        secondItemViews.add(view.findViewById<TextView>(R.id.tvSaleAmount2))
        secondItemViews.add(view.findViewById<TextView>(R.id.tvSatisfactionLevel2))
        secondItemViews.add(view.findViewById<ImageView>(R.id.imgGoods2))
        secondItemViews.add(view.findViewById<TextView>(R.id.tvLabel2))
    }

    override fun onBindView(item: GoodsListViewModel, position: Int) {
        // With an empty list, the views keep whatever a previous bind set on this recycled holder.
        if (item.goodsList.isEmpty()) {
            return
        }
        // first item
        item.goodsList.let {
            val goods = it[0]
            itemView.findViewById<ImageView>(R.id.imgGoods1).load(goods.cover)
            itemView.findViewById<TextView>(R.id.tvTName1).text = goods.title
            // The price string is used as given with the U+FFE5 fullwidth yen sign in front, so
            // price "9.9" becomes "￥9.9".
            val price = "\uffe5${goods.price}"
            XTextUtil.setSizeText(price, itemView.findViewById<TextView>(R.id.tvPrice1), PRICE_TEXT_SIZE, 0, 1)
            itemView.findViewById<TextView>(R.id.tvSaleAmount1).text = goods.saleAmount
            itemView.findViewById<TextView>(R.id.tvSatisfactionLevel1).text = goods.satisfactionLevel
            // Visibility is set in both branches because a recycled holder may still show the
            // previous item's label.
            if (goods.label.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.tvLabel1).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvLabel1).text = goods.label
            } else {
                itemView.findViewById<TextView>(R.id.tvLabel1).visibility = View.GONE
            }
        }

        // second item
        if (item.goodsList.size > 1) {
            secondItemViews.forEach {
                it.visibility = View.VISIBLE
            }
            item.goodsList.let {
                val goods = it[1]
                itemView.findViewById<ImageView>(R.id.imgGoods2).load(goods.cover)
                itemView.findViewById<TextView>(R.id.tvTName2).text = goods.title
                val price = "\uffe5${goods.price}"
                XTextUtil.setSizeText(price, itemView.findViewById<TextView>(R.id.tvPrice2), PRICE_TEXT_SIZE, 0, 1)
                itemView.findViewById<TextView>(R.id.tvSaleAmount2).text = goods.saleAmount
                itemView.findViewById<TextView>(R.id.tvSatisfactionLevel2).text = goods.satisfactionLevel
                if (goods.label.isNotEmpty()) {
                    itemView.findViewById<TextView>(R.id.tvLabel2).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvLabel2).text = goods.label
                } else {
                    itemView.findViewById<TextView>(R.id.tvLabel2).visibility = View.GONE
                }
            }
        } else {
            // Hiding bg2 as well means the second card's click listener cannot fire for a one-item
            // row.
            secondItemViews.forEach {
                it.visibility = View.GONE
            }
        }
    }


    /**
     * goodsList defaults to an empty list, which onBindView skips. moduleName is not read in this
     * file.
     */
    data class GoodsListViewModel(
        val goodsList: List<GoodsViewModel> = ArrayList(),
        val moduleName: String
    ) : TypeViewModel(2, "") {
        /**
         * All fields are strings shown verbatim. id and route are not read by this holder.
         */
        data class GoodsViewModel(
            val id: String,
            val cover: String,
            val title: String,
            val price: String,
            val saleAmount: String,
            val satisfactionLevel: String,
            val label: String,
            val route: String
        )
    }
}
