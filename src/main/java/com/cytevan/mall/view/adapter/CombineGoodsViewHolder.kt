/*
 * Binds one goods cell in a three-column grid of combined goods. The companion derives a square
 * image size from the screen width and a left padding for each column. init sizes the image and
 * wires its click, and onBindView fills the text, a status badge and the padding picked by the
 * item's spanIndex.
 */
package com.cytevan.mall.view.adapter

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.support.image.RoundedCornerOption
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import com.cytevan.mall.view.activity.GoodsDetailActivity
import kotlin.LazyThreadSafetyMode

class CombineGoodsViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CombineGoodsBean>(itemView, adapter, false) {
    companion object {
        private val padding15 = XResourcesUtil.getDimensionPixelSize(R.dimen.dp15)
        private val itemSpace = XResourcesUtil.getDimensionPixelSize(R.dimen.dp23)
        /**
         * Three equal squares share the screen width left after dp76 of spacing, and integer
         * division drops any remainder. Computed once on first use, without locking.
         */
        private val itemHeight: Int by lazy(LazyThreadSafetyMode.NONE) { (XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp76)) / 3 }
        private val extraSpace: Int by lazy(LazyThreadSafetyMode.NONE) { XResourcesUtil.getDimensionPixelSize(R.dimen.dp76) / 3 }
        /**
         * Left padding of the middle column. At density 1, dp76/3 is 25, so 23 - (25 - 15) = 13
         * px.
         */
        private val spanSecondLeftSpace: Int by lazy(LazyThreadSafetyMode.NONE) { itemSpace - (extraSpace - padding15) }
        /**
         * Left padding of the right column, built on the middle one: at density 1, 23 - (25 - 13)
         * = 11 px.
         */
        private val spanThirdLeftSpace: Int by lazy(LazyThreadSafetyMode.NONE) { itemSpace - (extraSpace - spanSecondLeftSpace) }
    }

    init {
        // Makes the image an itemHeight square once per holder, so every bind reuses that size.
        itemView.findViewById<ImageView>(R.id.ivGoods).apply {
            val layoutParams = layoutParams
            layoutParams.height = itemHeight
            layoutParams.width = itemHeight
            setLayoutParams(layoutParams)
        }
        // Reads the position at click time, reports the child click to the adapter, then opens the
        // goods detail for the bound item's id. Nothing opens when no item is bound.
        itemView.findViewById<ImageView>(R.id.ivGoods).setOnClickListener {
            val pos = adapterPosition
            adapter.onItemChildClick(pos, it)
            itemBindingData?.let {
                GoodsDetailActivity.goActivity(adapter.activityHost, it.id, null, 0, null, null)
            }
        }

    }

    override fun onBindView(item: CombineGoodsBean, position: Int) {
        // With an empty cover no load is issued, so the image keeps whatever it showed before.
        if (XTextUtil.isNotEmpty(item.cover)) {
            itemView.findViewById<ImageView>(R.id.ivGoods).load(
                    item.cover,
                    RoundedCornerOption(
                            XResourcesUtil.getDimensionPixelSize(R.dimen.dp5),
                            RoundedCorners.CornerType.ALL,
                            ImageView.ScaleType.CENTER_CROP)
            )
        }
        itemView.findViewById<TextView>(R.id.tvName).text = item.name
        itemView.findViewById<TextView>(R.id.tvPrice).text = item.price
        itemView.findViewById<TextView>(R.id.tvSpec).text = "规格:" + item.spec
        itemView.findViewById<TextView>(R.id.tvCount).text = item.count
        // Status 2 and 3 each show their own badge, and every other value hides it, which clears a
        // badge left by a recycled row.
        when (item.status) {
            2 -> {
                itemView.findViewById<ImageView>(R.id.ivStatus).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.ivStatus).setImageResource(R.drawable.ic_goods_sold_out1)
            }
            3 -> {
                itemView.findViewById<ImageView>(R.id.ivStatus).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.ivStatus).setImageResource(R.drawable.ic_goods_sold_off)
            }
            else -> {
                itemView.findViewById<ImageView>(R.id.ivStatus).visibility = View.GONE
            }
        }

        // Sets the left padding by column, with padding15 at the bottom in each case. An index
        // outside 0 to 2 keeps the padding from the previous bind.
        when (item.spanIndex) {
            0 -> {
                itemView.findViewById<ConstraintLayout>(R.id.cl).setPadding( padding15, 0, 0, padding15)
            }
            1 -> {
                itemView.findViewById<ConstraintLayout>(R.id.cl).setPadding(spanSecondLeftSpace, 0, 0, padding15)
            }
            2 -> {
                itemView.findViewById<ConstraintLayout>(R.id.cl).setPadding(spanThirdLeftSpace, 0, 0, padding15)
            }
        }

    }
}
