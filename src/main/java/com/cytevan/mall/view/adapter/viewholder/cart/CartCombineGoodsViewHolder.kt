/*
 * Binds one combined-goods row in the cart: the title with an optional colored label, a tag image,
 * the original and sale prices, the cover, the count, a stock warning, and a spec area whose shape
 * depends on the item's CombineSpecSelectMode. Taps on the check box, background, spec-color strip
 * and spec selector, and long-presses on the background, are passed to the adapter together with
 * the holder's position. The adapter decides what each of these means. Because the holder is
 * reused, onBindView sets every view's state on each bind. bindSpecColors refills the wrapping
 * thumbnail layout for both multiple-spec modes.
 */
package com.cytevan.mall.view.adapter.viewholder.cart

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import com.cytevan.core.business_center.widgets.AutoWrapLayout
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.loadWithGrayBg
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import com.cytevan.mall.content.enum_.CombineSpecSelectMode
import com.cytevan.mall.view.adapter.MallCartAdapter
import com.cytevan.mall.view.bean.cart.CartCombineGoodsBean
import kotlinx.android.synthetic.main.item_cart_combine_goods.view.*
import kotlinx.android.synthetic.main.item_combine_spec_color.view.*

class CartCombineGoodsViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CartCombineGoodsBean>(itemView, adapter, false, true) {
    init {
        // The strike-through flag is set once here because it is a paint flag that survives
        // rebinds. Using OR keeps the paint's existing flags.
        itemView.tvOriginalPrice.paint.flags = itemView.tvOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // adapterPosition is read when the click happens, not when the holder is built, so it
        // stays correct after items move.
        itemView.ivCheck.setOnClickListener { adapter.onItemChildClick(adapterPosition, it) }
        itemView.vBg.setOnClickListener { adapter.onItemChildClick(adapterPosition, it) }
        itemView.vBg.setOnLongClickListener { adapter.onItemLongClick(adapterPosition, it) }
        itemView.llSpecColor.setOnClickListener { adapter.onItemChildClick(adapterPosition, it) }
        itemView.tvSelectSpec.setOnClickListener { adapter.onItemChildClick(adapterPosition, it) }
    }
    @SuppressLint("SetTextI18n")
    private fun bindSpecColors(layout: AutoWrapLayout, list: List<CartCombineGoodsBean.Spec>){
        layout.removeAllViews()
        val size = list.size
        layout.layoutParams = layout.layoutParams.apply {
            width= XDensityUtil.dp2px(
                (55 * (if(size>3) 3 else size)).toFloat()
            )
        }
        list.forEach{
            val specColorView = View.inflate(itemView.context,R.layout.item_combine_spec_color,null)
            XLogUtil.log().d("cover:${it.cover}")
            specColorView.ivSpecCover.loadWithGrayBg(it.cover)
            specColorView.tvSpecCount.text = "x${it.count}"
            // The views are added to itemView.awlSpecColor rather than to the layout parameter.
            // Both calls in onBindView pass that same view.
            itemView.awlSpecColor.addView(specColorView)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindView(item: CartCombineGoodsBean, position: Int) {
        // Only the label's own length is colored. For a label of length 2, characters 0 to 2 of
        // "label title" get main_color.
        if (item.titleLabel.isNotEmpty()) {
            itemView.tvTitle.text = XTextUtil.setColorText(adapter.activityHost,
                    "${item.titleLabel} ${item.title}", 0, item.titleLabel.length,
                    R.color.main_color)
        } else {
            itemView.tvTitle.text = item.title
        }

        if (item.showTag) {
            itemView.ivTag.visibility = View.VISIBLE
            itemView.ivTag.load(item.tag)
        } else {
            itemView.ivTag.visibility = View.GONE
        }
        if (item.originalPrice == null) {
            itemView.tvOriginalPrice.visibility = View.GONE
        } else {
            itemView.tvOriginalPrice.visibility = View.VISIBLE
            itemView.tvOriginalPrice.text = "￥${XDecimalUtil.priceString(item.originalPrice!!)}"
        }
        val salePriceText = "￥${XDecimalUtil.priceString(item.salePrice)}"
        XTextUtil.setSizeText(salePriceText, itemView.tvSalePrice, 12, 0, 1)
        itemView.vBg.setBackgroundResource(MallCartAdapter.getBg(item.bgCornerOption))
        // The divider appears only for corner options 112 and 113. The same option chooses the
        // background drawable through MallCartAdapter.getBg.
        val showLine =
            item.bgCornerOption == 112||item.bgCornerOption == 113
        itemView.vLine.visibility = if (showLine) View.VISIBLE else View.GONE
        // Invalid items get the overlay, but only when the row is not in edit mode.
        itemView.vForeground.visibility = if (item.isInvalid && !item.isEdit) View.VISIBLE else View.GONE
        itemView.ivCover.load(item.cover) {
            roundedCorner(XDensityUtil.dp2px(4f), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
        }
        itemView.tvCount.text = "X" + item.count
        // Only a negative remainderStock shows the warning; zero does not.
        itemView.tvStockNotEnough.visibility = if (item.remainderStock<0) View.VISIBLE else View.GONE

        // Each branch sets the visibility of every spec widget, so a reused holder carries nothing
        // over from a different mode.
        when (item.combineSpecSelectMode) {
            CombineSpecSelectMode.single->{
                itemView.tvSelectSpec.visibility = View.GONE
                itemView.tvSpec.visibility = View.VISIBLE
                // Null or empty specs give empty text.
                itemView.tvSpec.text = item.specs?.getOrNull(0)?.name ?:""
                itemView.llSpecColor.visibility = View.GONE
                itemView.tvCount.visibility = View.VISIBLE

            }
            CombineSpecSelectMode.multiple->{
                itemView.tvSelectSpec.visibility = View.GONE
                itemView.tvSpec.visibility = View.GONE
                itemView.llSpecColor.visibility = View.VISIBLE
                // This mode requires non-null specs; a null value throws here.
                bindSpecColors(itemView.awlSpecColor,item.specs!!)
                // Removes the listener set in init, so the strip cannot be tapped in this mode.
                // The editMultiple branch sets it again, because a reused holder may still have it
                // cleared.
                itemView.llSpecColor.setOnClickListener(null)
                itemView.tvCount.visibility = View.GONE
            }
            CombineSpecSelectMode.editSingle->{
                itemView.tvSpec.visibility = View.GONE
                itemView.llSpecColor.visibility = View.GONE
                itemView.tvSelectSpec.visibility = View.VISIBLE
                itemView.tvCount.visibility = View.VISIBLE
                // When showSelectSpecs is set, the reselect prompt is forced. Otherwise the first
                // spec's name is shown, and the prompt is used only when there are no specs.
                itemView.tvSelectSpec.text = if(item.showSelectSpecs)"请重新选择规格"
                else item.specs?.getOrNull(0)?.name ?:"请重新选择规格"
            }
            CombineSpecSelectMode.editMultiple->{
                itemView.tvSpec.visibility = View.GONE
                itemView.tvCount.visibility = View.GONE
                // Thumbnails are shown only when specs exist and no reselection is requested. In
                // every other case the prompt is shown instead.
                if (!item.specs.isNullOrEmpty() && !item.showSelectSpecs) {
                    itemView.tvSelectSpec.visibility = View.GONE
                    itemView.llSpecColor.visibility = View.VISIBLE
                    bindSpecColors(itemView.awlSpecColor,item.specs!!)
                    itemView.llSpecColor.setOnClickListener { adapter.onItemChildClick(adapterPosition, it) }
                }else{
                    itemView.tvSelectSpec.visibility = View.VISIBLE
                    itemView.tvSelectSpec.text = "请重新选择规格"
                    itemView.llSpecColor.visibility = View.GONE
                }
            }
        }
    }
}
