/*
 * Fills one item row from a CombineItemAdapterModel: cover, title, sale price, struck-through list
 * price and count. It then shows or hides the spec views according to combineSpecSelectMode. In
 * multiple and editMultiple modes it rebuilds the spec cells through addSpecColorViews. Clicks on
 * tvSelectSpec, and on llSpecColor in editMultiple mode, go to the adapter's onItemChildClick with
 * the holder's position. Each bind also checks the next item's view type for the divider and sends
 * an exposure event.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.AutoWrapLayout
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.loadWithGrayBg
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import com.cytevan.mall.content.enum_.CombineSpecSelectMode
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class CombineItemViewHolder(itemView: View, adapter:
AbstractMultiAdapter<*>) : BaseViewHolder<CombineItemAdapterModel>(itemView, adapter, true) {

    init {
        itemView.findViewById<TextView>(R.id.tvMallPrice)?.apply {
            // Strike-through is added to the existing flag set;
            // this runs once per holder, not on every bind.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        itemView.findViewById<TextView>(R.id.tvSelectSpec)?.apply {
            setOnClickListener {
                // adapterPosition is read when the click happens, so the adapter gets the row's
                // current position rather than the one it had when the holder was created.
                adapter.onItemChildClick(adapterPosition, it)
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun addSpecColorViews(layout: AutoWrapLayout, list: List<CombineItemAdapterModel.Spec>) {
        // Holders are recycled, so clearing first keeps cells from a previous bind from piling up
        // alongside the new ones.
        layout.removeAllViews()

        val size = list.size
        (layout.layoutParams as ViewGroup.LayoutParams).apply {
            // at most three spec cells per row
            width = XDensityUtil.dp2px((if (size > 3) 3 else size) * 55f)
            layout.layoutParams = this
        }

        list.forEach {

            val layoutView = View.inflate(itemView.context, R.layout.item_combine_spec_color, null)
            XLogUtil.log().d("cover:${it.cover}")
            val ivSpecCover = layoutView.findViewById<ImageView>(R.id.ivSpecCover)
            ivSpecCover.loadWithGrayBg(it.cover)
            layoutView?.findViewById<TextView>(R.id.tvSpecCount).apply {
                this?.text = "x${it.count}"
            }

            // Cells go into the awlSpecColor found in itemView rather than into the layout
            // parameter; both calls in this holder pass that same view.
            itemView.findViewById<AutoWrapLayout>(R.id.awlSpecColor)?.apply {
                this.addView(layoutView)
            }
        }


    }

    @SuppressLint("SetTextI18n")
    override fun onBindView(item: CombineItemAdapterModel, position: Int) {

        itemView.findViewById<ImageView>(R.id.ivCover)?.apply {
            this.load(item.cover)
        }

        itemView.findViewById<TextView>(R.id.tvTitle)?.apply {
            this.text = item.title
        }

        //销售价格
        itemView.findViewById<TextView>(R.id.tvSalePrice)?.apply {
            // The ￥ prefix is prepended to whatever string priceString returns for the converted
            // sale price.
            this.text = "￥${XDecimalUtil.priceString(item.salePrice.toDouble())}"
        }

        //划线价
        val mallPrice = item.mallPrice
        itemView.findViewById<TextView>(R.id.tvMallPrice)?.apply {
            // The view is hidden when mallPrice is null or empty. The text is still set, and a
            // value that does not parse as a number is formatted from 0.0.
            this.visibility = if (mallPrice?.isNotEmpty() == true) View.VISIBLE else View.GONE
            this.text = "￥${XDecimalUtil.priceString(item.mallPrice?.toDoubleOrNull() ?: 0.0)}"
        }

        //数量
        itemView.findViewById<TextView>(R.id.tvCount)?.apply {

            this.text = "X${item.count}"
        }


        // Because a recycled holder keeps the previous row's visibilities and listeners, each
        // branch resets the spec views it depends on. Any other mode leaves the spec views as they
        // were.
        when (item.combineSpecSelectMode) {
            CombineSpecSelectMode.single -> {
                itemView.findViewById<TextView>(R.id.tvSelectSpec)?.visibility = View.GONE

                itemView.findViewById<TextView>(R.id.tvSpec)?.apply {
                    this.visibility = View.VISIBLE
                    // Only the first spec's name is shown, and the text is empty when specs is
                    // null or has no entries.
                    this.text = item.specs?.getOrNull(0)?.name ?: ""
                }

                //多颜色
                itemView.findViewById<LinearLayout>(R.id.llSpecColor)?.apply {
                    itemView.findViewById<LinearLayout>(R.id.llSpecColor)?.visibility = View.GONE
                }

                itemView.findViewById<TextView>(R.id.tvCount)?.apply {
                    this.visibility = View.VISIBLE
                }
            }
            CombineSpecSelectMode.multiple -> {

                itemView.findViewById<TextView>(R.id.tvSelectSpec)?.visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvSpec)?.visibility = View.GONE

                itemView.findViewById<LinearLayout>(R.id.llSpecColor)?.apply {
                    itemView.findViewById<LinearLayout>(R.id.llSpecColor)?.visibility = View.VISIBLE
                }

                //添加对象
                itemView.findViewById<AutoWrapLayout>(R.id.awlSpecColor)?.apply {
                    // Multiple mode requires specs to be non-null; the !! throws a
                    // NullPointerException otherwise.
                    addSpecColorViews(this, item.specs!!)
                }

                // Removes a listener that an earlier editMultiple bind may have left on this
                // recycled holder, so this row does not forward spec-area clicks.
                itemView.findViewById<LinearLayout>(R.id.llSpecColor)?.setOnClickListener(null)
                itemView.findViewById<ImageView>(R.id.ivSpecColorArrow)?.apply {
                    visibility = View.GONE
                }
                itemView.findViewById<TextView>(R.id.tvCount)?.apply {
                    this.visibility = View.GONE
                }

            }
            CombineSpecSelectMode.editSingle -> {

                itemView.findViewById<TextView>(R.id.tvSpec)?.visibility = View.GONE
                //多颜色
                itemView.findViewById<LinearLayout>(R.id.llSpecColor)?.apply {
                    itemView.findViewById<LinearLayout>(R.id.llSpecColor)?.visibility = View.GONE
                }

                itemView.findViewById<TextView>(R.id.tvSelectSpec)?.apply {
                    this.visibility = View.VISIBLE
                    val spec = item.specs?.getOrNull(0)
                    // The prompt text is shown when no spec is present, matching the empty-specs
                    // case of editMultiple.
                    val text = spec?.name ?: "请选择规格"
                    this.text = text
                }

                itemView.findViewById<TextView>(R.id.tvCount)?.apply {
                    this.visibility = View.VISIBLE
                }

            }
            CombineSpecSelectMode.editMultiple -> {
                itemView.findViewById<TextView>(R.id.tvSpec)?.visibility = View.GONE

                itemView.findViewById<ImageView>(R.id.ivSpecColorArrow)?.apply {
                    visibility = View.VISIBLE
                }

                // With null or empty specs, the prompt and the count are shown. Otherwise the spec
                // cells replace both, and the spec area becomes clickable.
                if (item.specs.isNullOrEmpty()) {

                    itemView.findViewById<TextView>(R.id.tvSelectSpec)?.apply {
                        visibility = View.VISIBLE
                        text = "请选择规格"
                    }

                    itemView.findViewById<LinearLayout>(R.id.llSpecColor)?.apply {
                        visibility = View.GONE
                    }

                    itemView.findViewById<TextView>(R.id.tvCount)?.apply {
                        this.visibility = View.VISIBLE
                    }

                } else {
                    itemView.findViewById<TextView>(R.id.tvSelectSpec)?.visibility = View.GONE

                    //多颜色
                    itemView.findViewById<LinearLayout>(R.id.llSpecColor).visibility = View.VISIBLE

                    itemView.findViewById<TextView>(R.id.tvCount)?.apply {
                        this.visibility = View.GONE
                    }

                    itemView.findViewById<AutoWrapLayout>(R.id.awlSpecColor)?.apply {
                        addSpecColorViews(this, item.specs!!)
                    }

                    // Unlike multiple mode, the spec area here forwards clicks to the adapter with
                    // the position read at click time.
                    itemView.findViewById<LinearLayout>(R.id.llSpecColor)?.setOnClickListener {
                        adapter.onItemChildClick(adapterPosition, it)
                    }

                }

            }
            else -> {
            }
        }

        // the divider line is shown only when the next item is of view type 65538
        itemView.findViewById<TextView>(R.id.tvLine)?.apply {
            visibility = if (adapter.getItemViewType(position+1) == 65538) View.VISIBLE else View.GONE
        }

        // The event, carrying promotionId and goodsId, is sent on every bind, so a row bound again
        // after scrolling is reported again.
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("组合购")
                .action("组合购商品曝光")
                .actionParam("活动id",item.promotionId)
                .actionParam("goods_id",item.goodsId)
                .build())

    }

}
