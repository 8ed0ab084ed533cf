/*
 * Binds one cart goods row to a CartGoodsBean. The init block wires the check image, spec-edit
 * text, background and quantity counter to the adapter's onItemChildClick or onItemLongClick, and
 * each handler reads adapterPosition at click time. onBindView then sets every view's content and
 * visibility from the bean, and a new quantity travels to the adapter in a bundle under
 * CHANGE_GOODS_COUNT. Because holders are recycled, most branches set both the shown and the
 * hidden state, so nothing left over from a previous item stays on screen.
 */
package com.cytevan.mall.view.adapter.viewholder.cart

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView
import com.cytevan.mall.R
import com.cytevan.mall.view.AdditionAndSubtractionView
import com.cytevan.mall.view.adapter.MallCartAdapter
import com.cytevan.mall.view.bean.cart.CartGoodsBean
import core.support.bundleOf

class CartGoodsViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CartGoodsBean>(itemView, adapter, false, true) {
    init {
        // The strike-through flag is ORed into the existing paint flags once here. Binds never
        // clear it, so it stays on for every item this holder shows.
        itemView.findViewById<TextView>(R.id.tvOriginalPrice).paint.apply {
            flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // adapterPosition is read when the click happens, not when the listener is created, so the
        // adapter gets the row's current position even after items move.
        itemView.findViewById<ImageView>(R.id.ivCheck).setOnClickListener { adapter.onItemChildClick(adapterPosition, it) }
        itemView.findViewById<TextView>(R.id.tvSpecEdit).setOnClickListener { adapter.onItemChildClick(adapterPosition, it) }
        // onBindView replaces this listener on every bind, or clears it in edit mode, so this one
        // only matters until the first bind.
        itemView.findViewById<AdditionAndSubtractionView>(R.id.vAddSubtract).setOnViewClickListener(object : AdditionAndSubtractionView.OnViewClickListener {
            override fun onCountChange(count: Long) {
                val view = itemView.findViewById<AdditionAndSubtractionView>(R.id.vAddSubtract)
                // The counter is looked up again rather than captured. The new count goes into the
                // bundle so the adapter can tell which quantity was chosen.
                adapter.onItemChildClick(adapterPosition, view, bundleOf(CHANGE_GOODS_COUNT to count))
            }
        })

        itemView.findViewById<View>(R.id.vBg).setOnClickListener { adapter.onItemChildClick(adapterPosition, it) }
        // The lambda returns the adapter's result, so the adapter decides whether the long press
        // is consumed.
        itemView.findViewById<View>(R.id.vBg).setOnLongClickListener { adapter.onItemLongClick(adapterPosition, it) }
    }

    override fun onBindView(item: CartGoodsBean, position: Int) {
        // Formula items show the RoundedView cover and set ivCover to INVISIBLE, which keeps its
        // layout space. Other items load the cover into ivCover with 4dp rounded corners and
        // centre crop.
        if (item.isFormula) {
            itemView.findViewById<RoundedView>(R.id.ivFormulaCover).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.iv2).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.ivCover).visibility = View.INVISIBLE
            itemView.findViewById<RoundedView>(R.id.ivFormulaCover).setImageURL(item.cover)
            if (!item.coverDescription.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.tvFormulaTip).text = item.coverDescription
                itemView.findViewById<TextView>(R.id.tvFormulaTip).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.tvFormulaTip).visibility = View.GONE
            }
        } else {
            itemView.findViewById<TextView>(R.id.tvFormulaTip).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ivCover).visibility = View.VISIBLE
            itemView.findViewById<RoundedView>(R.id.ivFormulaCover).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.iv2).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ivCover).load(item.cover) {
                roundedCorner(XDensityUtil.dp2px(4f), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
            }
        }

        if (item.titleLabel.isNotEmpty()) {
            // The label and title are joined with a space, and only characters 0 to label length
            // get main_color. For example, label "New" and title "Tea" give "New Tea" with only
            // "New" coloured.
            itemView.findViewById<TextView>(R.id.tvTitle).text = XTextUtil.setColorText(adapter.activityHost, item.titleLabel + " " + item.title, 0, item.titleLabel.length, R.color.main_color)
        } else {
            itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        }

        if (item.showCount) {
            itemView.findViewById<TextView>(R.id.tvCount).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvCount).text = "X" + item.count
        } else {
            itemView.findViewById<TextView>(R.id.tvCount).visibility = View.GONE
        }

        if (item.showAdditionView) {
            itemView.findViewById<AdditionAndSubtractionView>(R.id.vAddSubtract).visibility = View.VISIBLE
            itemView.findViewById<AdditionAndSubtractionView>(R.id.vAddSubtract).setCount(item.count.toLong())
        } else {
            itemView.findViewById<AdditionAndSubtractionView>(R.id.vAddSubtract).visibility = View.GONE
        }

        // The check shows in edit mode even when showCheckBox is false. Its selected state comes
        // from isEditChecked while editing and from isChecked otherwise, so the two selections are
        // kept apart.
        if (item.showCheckBox || item.isEdit) {
            itemView.findViewById<ImageView>(R.id.ivCheck).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.ivCheck).isSelected = if (item.isEdit) item.isEditChecked else item.isChecked
        } else {
            itemView.findViewById<ImageView>(R.id.ivCheck).visibility = View.GONE
        }
        if (item.showTag && !item.isEdit) {
            itemView.findViewById<ImageView>(R.id.ivTag).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.ivTag).load(item.tag)
        } else {
            itemView.findViewById<ImageView>(R.id.ivTag).visibility = View.GONE
        }
        if (item.showVipLogo) {
            itemView.findViewById<ImageView>(R.id.ivVipLogo).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.ivVipLogo).visibility = View.GONE
        }
        // The stock note shows only when the count exceeds the stock. For example, count 5 and
        // stock 3 give 2 > 0, so the note reads "*库存3件". Count 3 and stock 3 hide it, and invalid
        // items never show it.
        if (item.count - item.stock > 0 && !item.isInvalid) {
            itemView.findViewById<TextView>(R.id.tvStock).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvStock).text = "*库存" + item.stock + "件"
        } else {
            itemView.findViewById<TextView>(R.id.tvStock).visibility = View.GONE
        }

        // The spec text ellipsizes in the middle only when the edit link beside it is visible.
        // Otherwise it truncates at the end.
        if (item.showAdditionView && !item.isFormula) {
            itemView.findViewById<TextView>(R.id.tvSpec).ellipsize = TextUtils.TruncateAt.MIDDLE
            itemView.findViewById<TextView>(R.id.tvSpecEdit).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tvSpec).ellipsize = TextUtils.TruncateAt.END
            itemView.findViewById<TextView>(R.id.tvSpecEdit).visibility = View.GONE
        }

        // The value is compared exactly with 0.0 and then negated before formatting. A
        // straightDownPrice of 5.0 is passed as -5.0 into the string resource.
        if (item.straightDownPrice != 0.0) {
            itemView.findViewById<TextView>(R.id.tvStraightDownPrice).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvStraightDownPrice).text = XResourcesUtil.getString(R.string.cart_straight_down_price, XDecimalUtil.priceString(-item.straightDownPrice))
        } else {
            itemView.findViewById<TextView>(R.id.tvStraightDownPrice).visibility = View.GONE
        }

        // originalPrice is nullable, and null hides the struck-through price entirely.
        if (item.originalPrice == null) {
            itemView.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvOriginalPrice).text = "￥" + XDecimalUtil.priceString(item.originalPrice.toDouble())
        }

        // In edit mode the counter listener is removed so quantity changes are not reported.
        // Otherwise it is attached again on each bind, because an earlier bind of this holder may
        // have removed it.
        if (item.isEdit) {
            itemView.findViewById<AdditionAndSubtractionView>(R.id.vAddSubtract).setOnViewClickListener(null)
        } else {
            itemView.findViewById<AdditionAndSubtractionView>(R.id.vAddSubtract).setOnViewClickListener(object : AdditionAndSubtractionView.OnViewClickListener {
                override fun onCountChange(count: Long) {
                    val view = itemView.findViewById<AdditionAndSubtractionView>(R.id.vAddSubtract)
                    adapter.onItemChildClick(adapterPosition, view, bundleOf(CHANGE_GOODS_COUNT to count))
                }
            })
        }
        val view = itemView.findViewById<ImageView>(R.id.ivCheck)
        // This runs on every bind and widens the check image's touch area by 30dp.
        XViewUtil.expandViewTouchDelegate(view, XDensityUtil.dp2px(30f))
        itemView.findViewById<AdditionAndSubtractionView>(R.id.vAddSubtract).setStock(item.stock.toLong())
        val salePriceString = "￥" + XDecimalUtil.priceString(item.salePrice)
        // The currency sign is the string's first character. setSizeText receives size 12 with the
        // range 0 to 1.
        XTextUtil.setSizeText(salePriceString, itemView.findViewById<TextView>(R.id.tvSalePrice), 12, 0, 1)
        val spec = item.spec
        itemView.findViewById<TextView>(R.id.tvSpec).text = spec

        // Layout depends on bgCornerOption. 0 or 113 shows the bottom spacer, 112 or 113 shows the
        // divider line, so 113 shows both. The background resource comes from
        // MallCartAdapter.getBg for the same value.
        val lastItem = item.bgCornerOption == 0 || item.bgCornerOption == 113
        itemView.findViewById<View>(R.id.vBottomSpace).visibility = if (lastItem) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.vBg).setBackgroundResource(MallCartAdapter.getBg(item.bgCornerOption))
        val isShowLine = item.bgCornerOption == 112 || item.bgCornerOption == 113
        itemView.findViewById<View>(R.id.vLine).visibility = if (isShowLine) View.VISIBLE else View.GONE
        // The foreground overlay covers invalid items only outside edit mode.
        itemView.findViewById<View>(R.id.vForeground).visibility = if (item.isInvalid && !item.isEdit) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * This is the bundle key under which onCountChange passes the new count as a Long to the
         * adapter.
         */
        const val CHANGE_GOODS_COUNT = "CHANGE_GOODS_COUNT"
    }

}
