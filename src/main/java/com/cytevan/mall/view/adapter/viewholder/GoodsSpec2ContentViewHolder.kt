/*
 * Shows a block of up to two product spec cards under an optional title. onBindView shows the
 * title, or a placeholder view when the title is empty. It then fills the first two entries of
 * items into two card layouts through bindSpecItem. Whether each card is shown depends on how many
 * entries exist. The selling-point lines of both cards are shown or hidden together, based on
 * whether any bound entry has one.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.core.business_center.model.bean.mall.GoodsSpec2ContentBean
import com.cytevan.core.business_center.model.bean.mall.GoodsSpecItemContentBean
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView
import com.cytevan.mall.R
import core.support.unsafeLazy

class GoodsSpec2ContentViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>)
    : BaseViewHolder<GoodsSpec2ContentBean>(itemView, adapter) {

    private val tvTitle by unsafeLazy { itemView.findViewById<TextView>(R.id.tvTitle) }
    private val vPlaceHolder by unsafeLazy { itemView.findViewById<View>(R.id.vPlaceHolder) }

    private val lytItem1 by unsafeLazy { itemView.findViewById<ConstraintLayout>(R.id.lytItem1) }
    private val lytItem2 by unsafeLazy { itemView.findViewById<ConstraintLayout>(R.id.lytItem2) }
    /**
     * Both cards use the same child ids, so each lookup is scoped to its own card layout rather
     * than to itemView.
     */
    private val ivItem1Label by unsafeLazy { lytItem1.findViewById<RoundedView>(R.id.ivLabel) }
    private val ivItem1Image by unsafeLazy { lytItem1.findViewById<RoundedView>(R.id.ivImage) }
    private val ivItem1Viscosity by unsafeLazy { lytItem1.findViewById<ImageView>(R.id.ivViscosity) }
    private val tvItem1SellingPoint by unsafeLazy { lytItem1.findViewById<TextView>(R.id.tvSellingPoint) }
    private val tvItem1Color by unsafeLazy { lytItem1.findViewById<TextView>(R.id.tvColor) }
    private val tvItem1Name by unsafeLazy { lytItem1.findViewById<TextView>(R.id.tvName) }

    private val ivItem2Label by unsafeLazy { lytItem2.findViewById<RoundedView>(R.id.ivLabel) }
    private val ivItem2Image by unsafeLazy { lytItem2.findViewById<RoundedView>(R.id.ivImage) }
    private val ivItem2Viscosity by unsafeLazy { lytItem2.findViewById<ImageView>(R.id.ivViscosity) }
    private val tvItem2SellingPoint by unsafeLazy { lytItem2.findViewById<TextView>(R.id.tvSellingPoint) }
    private val tvItem2Color by unsafeLazy { lytItem2.findViewById<TextView>(R.id.tvColor) }
    private val tvItem2Name by unsafeLazy { lytItem2.findViewById<TextView>(R.id.tvName) }

    private fun bindSpecItem(bean: GoodsSpecItemContentBean,
                     ivItemLabel: RoundedView,
                     ivItemImage: RoundedView,
                     ivItemViscosity: ImageView,
                     tvItemColor: TextView,
                     tvItemName: TextView,
                     tvItemSellingPoint: TextView) {
        ivItemLabel.setImageURL(bean.marketingLabel)
        ivItemImage.setImageURL(bean.image)
        // Only viscosity 1, 2 or 3 shows an icon; any other value hides the view and replaces its
        // image with a transparent resource, so a reused holder does not keep an earlier icon.
        ivItemViscosity.visibility = if (bean.viscosity in 1..3) View.VISIBLE else View.GONE
        ivItemViscosity.setImageResource(when (bean.viscosity) {
            1 -> R.drawable.ic_viscosity_1
            2 -> R.drawable.ic_viscosity_2
            3 -> R.drawable.ic_viscosity_3
            else -> R.color.transparent
        })
        tvItemColor.text = bean.texture
        tvItemName.text = bean.name
        tvItemSellingPoint.text = bean.sellingPoint
    }

    override fun onBindView(item: GoodsSpec2ContentBean, position: Int) {
        // After binding, exactly one of the title and the placeholder is visible.
        if(item.title.isNotEmpty()){
            tvTitle.text = item.title
            tvTitle.visibility = View.VISIBLE
            vPlaceHolder.visibility = View.GONE
        } else {
            tvTitle.visibility = View.GONE
            vPlaceHolder.visibility = View.VISIBLE
        }
        // Starts true, so with no entries the selling-point lines end up hidden.
        var isItemSellingPointEmpty = true
        var item1Visibility = View.INVISIBLE
        // Entries are cast to GoodsSpecItemContentBean, so any other type in items throws
        // ClassCastException; entries after the second are ignored.
        if(item.items.isNotEmpty()){
            (item.items[0] as GoodsSpecItemContentBean).also { bean ->
                bindSpecItem(bean, ivItem1Label, ivItem1Image, ivItem1Viscosity,
                        tvItem1Color, tvItem1Name, tvItem1SellingPoint)
            }
            isItemSellingPointEmpty = (item.items[0] as GoodsSpecItemContentBean).sellingPoint.isEmpty()
            item1Visibility = View.VISIBLE
        }
        // With a single entry the second card stays INVISIBLE, so it keeps its space instead of
        // collapsing.
        var item2Visibility = View.INVISIBLE
        if(item.items.size > 1){
            (item.items[1] as GoodsSpecItemContentBean).also { bean ->
                bindSpecItem(bean, ivItem2Label, ivItem2Image, ivItem2Viscosity,
                        tvItem2Color, tvItem2Name, tvItem2SellingPoint)
            }
            // Example: if the first selling point is empty and the second is "long lasting", the
            // result is false, so both lines stay visible, including the first card's empty one.
            isItemSellingPointEmpty = isItemSellingPointEmpty && (item.items[1] as GoodsSpecItemContentBean).sellingPoint.isEmpty()
            item2Visibility = View.VISIBLE
        }
        // An empty list collapses both cards entirely instead of leaving two INVISIBLE cards
        // taking up space.
        if(item.items.isEmpty()){
            XViewUtil.setVisibility(View.GONE, lytItem1, lytItem2)
        } else {
            lytItem1.visibility = item1Visibility
            lytItem2.visibility = item2Visibility
        }
        // Selling points are hidden on both items only when every shown item has none
        XViewUtil.setVisibility(if(isItemSellingPointEmpty) View.GONE else View.VISIBLE,
                tvItem1SellingPoint, tvItem2SellingPoint)
    }

}
