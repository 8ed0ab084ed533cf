/*
 * Binds one gift row in a multi-type list and reports taps to the adapter as single-entry
 * child-click bundles. A row tap sends the bound view model under ACTION_CLICK_GOODS. A checkbox
 * tap flips the local checked flag, copies it into item.isSelected and sends item.groupIndex under
 * ACTION_TOGGLE_ITEM. The checkbox listener exists only after an onBindView call with isCanSelect
 * true.
 */
package com.cytevan.mall.view.adapter.viewholder.gift

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import core.support.bundleOf

class GiftItemViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) :
    BaseViewHolder<GiftItemViewModel>(itemView, adapter, true), Checkable {
    /**
     * Bundle keys that let the adapter's receiver tell a row tap from a checkbox tap.
     */
    companion object {
        const val ACTION_CLICK_GOODS = "ACTION_CLICK_GOODS"
        const val ACTION_TOGGLE_ITEM = "ACTION_TOGGLE_ITEM"
    }

    private var itemChecked = false

    init {
        // Set once per holder, so the item is fetched by adapterPosition at tap time rather than
        // taken from one bind.
        itemView.setOnClickListener {
            val item = adapter.getItem(adapterPosition) as BaseAdapterViewModel
            adapter.onItemChildClick(
                adapterPosition,
                itemView,
                bundleOf(ACTION_CLICK_GOODS to item))
        }
    }

    /**
     * Shows the checkbox instead of the label and picks its drawable from itemChecked.
     */
    private fun initCheckedLayout() {
        itemView.findViewById<ImageView>(R.id.ivLabel).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.ivCheckedBtn).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(R.id.ivCheckedBtn).setImageResource(
            if (itemChecked) R.drawable.icon_gift_selected else R.drawable.icon_gift_unselected
        )
    }

    override fun isChecked() = itemChecked
    override fun setChecked(checked: Boolean) {
        itemChecked = checked
        initCheckedLayout()
    }

    override fun toggle() {
        setChecked(!itemChecked)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindView(item: GiftItemViewModel, position: Int) {
        // Only the isCanSelect branch redraws the checkbox from this value; in display mode it is
        // stored but not shown.
        itemChecked = item.isSelected
        itemView.findViewById<TextView>(R.id.tvGoodsName).text = item.goodsName
        itemView.findViewById<ImageView>(R.id.ivCover).load(item.goodsImage)
        itemView.findViewById<TextView>(R.id.tvQuantity).text = item.quantity
        itemView.findViewById<TextView>(R.id.tvPromotionPrice).text = item.promotionPrice
        // OR-ing the strike-through flag is idempotent, so rebinding a recycled holder leaves the
        // flags unchanged after the first bind.
        itemView.findViewById<TextView>(R.id.tvOriginalPrice).paint.flags =
            itemView.findViewById<TextView>(R.id.tvOriginalPrice).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        itemView.findViewById<TextView>(R.id.tvOriginalPrice).text = item.originalPrice
        itemView.findViewById<TextView>(R.id.tvSpecName).text = item.goodsSpecName

        // Display mode hides the whole left column and returns before any checkbox listener is
        // set.
        if (item.displayMode) {
            itemView.findViewById<ConstraintLayout>(R.id.clLeft).visibility = View.GONE
            return
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.clLeft).visibility = View.VISIBLE
        }

        if (item.isCanSelect) {
            initCheckedLayout()
            XViewUtil.expandViewTouchDelegate(
                itemView.findViewById<ImageView>(R.id.ivCheckedBtn),
                XDensityUtil.dp2px(32f)
            )
            itemView.findViewById<ImageView>(R.id.ivCheckedBtn).setOnClickListener {
                toggle()
                // Copies the state back to the model so a later rebind of this row keeps the
                // toggled state.
                item.isSelected = itemChecked
                adapter.onItemChildClick(
                    position,
                    itemView,
                    bundleOf(ACTION_TOGGLE_ITEM to item.groupIndex))
            }
        } else {
            // When the row is not selectable, the checkbox is hidden and labelString is loaded
            // into the label image instead.
            itemView.findViewById<ImageView>(R.id.ivCheckedBtn).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ivLabel).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.ivLabel).load(item.labelString)
        }
    }
}
