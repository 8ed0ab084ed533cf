/*
 * Binds one mall goods item into a list row: the cover loads with a gray placeholder and 4dp
 * rounding on every corner, the description is set as plain text, and the price is built as styled
 * text whose leading currency symbol gets its own pixel size. The click listener is attached once
 * per holder and passes the row's position to the adapter.
 */
package com.cytevan.core.business_center.views.solt.viewholder

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HMallBlockGoodsViewModel
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

/**
 * ViewHolder->HMallBlockGoodsViewHolder
 */
class HMallBlockGoodsViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<HMallBlockGoodsViewModel>(itemView, adapter) {

    companion object {
        private const val currencySymbol = "￥"
    }

    /**
     * Resolved once per holder as a pixel size from R.dimen.sp12, so each bind reuses it without
     * looking the dimension up again.
     */
    private val priceTextSize = adapter.activityHost.resources.getDimensionPixelSize(R.dimen.sp12)

    init {
        itemView.setOnClickListener {
            // adapterPosition is read when the click happens, not at construction, so a recycled
            // holder reports the row it currently shows.
            adapter.onItemClick(adapterPosition, itemView)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindView(item: HMallBlockGoodsViewModel, position: Int) {

        itemView.findViewById<ImageView>(R.id.ivCover).load(item.cover) {
            this.grayPlaceHolder()
            this.roundedCorner(XDensityUtil.dp2px(4F), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
        }

        itemView.findViewById<TextView>(R.id.tvDescription).text = item.description

        // The span set after both appends covers index 0 to 1, which is exactly the one-character
        // symbol appended first; for a price of 99.00 the text becomes the symbol followed by
        // 99.00, and only the symbol is resized.
        val builder = SpannableStringBuilder()
        builder.append(currencySymbol)
        builder.append(item.price)
        // smaller currency symbol in front of the price
        builder.setSpan(AbsoluteSizeSpan(priceTextSize), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        itemView.findViewById<TextView>(R.id.tvPrice).text = builder
    }
}
