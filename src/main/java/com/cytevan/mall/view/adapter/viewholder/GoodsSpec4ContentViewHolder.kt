/*
 * Binds one GoodsSpec4ContentBean into a row of up to four fixed spec cards with an optional
 * title. onBindView shows either the title or a placeholder, then fills cards 1 to 4 in order from
 * item.items through bindSpecItem. bindSpecItem writes one card's label and main images, viscosity
 * icon, texture, name and selling point. Each card's child views are looked up lazily inside that
 * card's own layout. Cards beyond the list size stay INVISIBLE, an empty list hides all four with
 * GONE, and the selling-point rows of all four cards are shown or hidden together.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cytevan.core.business_center.model.bean.mall.GoodsSpec4ContentBean
import com.cytevan.core.business_center.model.bean.mall.GoodsSpecItemContentBean
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView
import com.cytevan.mall.R

import core.support.unsafeLazy

class GoodsSpec4ContentViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<GoodsSpec4ContentBean>(itemView, adapter) {

    private val tvTitle by unsafeLazy { itemView.findViewById<TextView>(R.id.tvTitle) }
    /**
     * Shown in place of tvTitle when the title is empty, and hidden when a title is shown.
     */
    private val vPlaceHolder by unsafeLazy { itemView.findViewById<View>(R.id.vPlaceHolder) }

    private val lytItem1 by unsafeLazy { itemView.findViewById<ConstraintLayout>(R.id.lytItem1) }
    private val lytItem2 by unsafeLazy { itemView.findViewById<ConstraintLayout>(R.id.lytItem2) }
    private val lytItem3 by unsafeLazy { itemView.findViewById<ConstraintLayout>(R.id.lytItem3) }
    private val lytItem4 by unsafeLazy { itemView.findViewById<ConstraintLayout>(R.id.lytItem4) }

    /**
     * Looked up inside lytItem1 rather than itemView because every card uses the same child ids
     * (ivLabel, ivImage and so on); a search from itemView would find the same card's view for all
     * four.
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

    private val ivItem3Label by unsafeLazy { lytItem3.findViewById<RoundedView>(R.id.ivLabel) }
    private val ivItem3Image by unsafeLazy { lytItem3.findViewById<RoundedView>(R.id.ivImage) }
    private val ivItem3Viscosity by unsafeLazy { lytItem3.findViewById<ImageView>(R.id.ivViscosity) }
    private val tvItem3SellingPoint by unsafeLazy { lytItem3.findViewById<TextView>(R.id.tvSellingPoint) }
    private val tvItem3Color by unsafeLazy { lytItem3.findViewById<TextView>(R.id.tvColor) }
    private val tvItem3Name by unsafeLazy { lytItem3.findViewById<TextView>(R.id.tvName) }

    private val ivItem4Label by unsafeLazy { lytItem4.findViewById<RoundedView>(R.id.ivLabel) }
    private val ivItem4Image by unsafeLazy { lytItem4.findViewById<RoundedView>(R.id.ivImage) }
    private val ivItem4Viscosity by unsafeLazy { lytItem4.findViewById<ImageView>(R.id.ivViscosity) }
    private val tvItem4SellingPoint by unsafeLazy { lytItem4.findViewById<TextView>(R.id.tvSellingPoint) }
    private val tvItem4Color by unsafeLazy { lytItem4.findViewById<TextView>(R.id.tvColor) }
    private val tvItem4Name by unsafeLazy { lytItem4.findViewById<TextView>(R.id.tvName) }

    /**
     * Fills one card from one bean. Every view in the card is written on each call, so a recycled
     * holder keeps no values from an earlier bean in a card that is bound again.
     */
    private fun bindSpecItem(bean: GoodsSpecItemContentBean,
                         ivLabel: RoundedView, ivImage: RoundedView, ivViscosity: ImageView,
                         tvColor: TextView, tvName: TextView, tvSellingPoint: TextView) {

        ivLabel.setImageURL(bean.marketingLabel)
        ivImage.setImageURL(bean.image)
        // Only viscosity 1, 2 or 3 shows the icon; for example 0 or 4 makes it GONE.
        ivViscosity.visibility = if (bean.viscosity in 1 .. 3) View.VISIBLE else View.GONE
        // The else branch still replaces the image, so a card that is bound again does not keep an
        // earlier viscosity icon inside the hidden view.
        ivViscosity.setImageResource(when(bean.viscosity) {
            1 -> R.drawable.ic_viscosity_1
            2 -> R.drawable.ic_viscosity_2
            3 -> R.drawable.ic_viscosity_3
            else -> R.color.transparent
        })
        // The texture text goes into the view with the tvColor id.
        tvColor.text = bean.texture
        tvName.text = bean.name
        tvSellingPoint.text = bean.sellingPoint
    }

    override fun onBindView(item: GoodsSpec4ContentBean, position: Int) {

        // An empty title hides tvTitle and shows vPlaceHolder instead.
        if (item.title.isNotEmpty()) {
            tvTitle.text = item.title
            tvTitle.visibility = View.VISIBLE
            vPlaceHolder.visibility = View.GONE
        } else {
            tvTitle.visibility = View.GONE
            vPlaceHolder.visibility = View.VISIBLE
        }

        // INVISIBLE rather than GONE, so an unused card keeps its space and the filled cards keep
        // their slots.
        var visibility1 = View.INVISIBLE
        // Selling points are hidden only when every shown item has none
        var isHideSellingPoint = true
        if (item.items.isNotEmpty()) {
            // Each element is cast to GoodsSpecItemContentBean; an element of any other type
            // throws ClassCastException here.
            val itemBean = item.items[0] as GoodsSpecItemContentBean
            bindSpecItem(itemBean, ivItem1Label, ivItem1Image, ivItem1Viscosity, tvItem1Color, tvItem1Name, tvItem1SellingPoint)

            visibility1 = View.VISIBLE
            // The first item sets the flag directly, and each later item ANDs its own test into
            // it. For example, selling points "" and "x" give true and then false, so the rows are
            // shown.
            isHideSellingPoint = (item.items[0] as GoodsSpecItemContentBean).sellingPoint.isEmpty()
        }

        var visibility2 = View.INVISIBLE
        // With two items, cards 1 and 2 become VISIBLE, while cards 3 and 4 stay INVISIBLE.
        if (item.items.size > 1) {
            val itemBean = item.items[1] as GoodsSpecItemContentBean
            bindSpecItem(itemBean, ivItem2Label, ivItem2Image, ivItem2Viscosity, tvItem2Color, tvItem2Name, tvItem2SellingPoint)

            visibility2 = View.VISIBLE
            isHideSellingPoint = isHideSellingPoint && (item.items[1] as GoodsSpecItemContentBean).sellingPoint.isEmpty()
        }

        var visibility3 = View.INVISIBLE
        if (item.items.size > 2) {
            val itemBean = item.items[2] as GoodsSpecItemContentBean
            bindSpecItem(itemBean, ivItem3Label, ivItem3Image, ivItem3Viscosity, tvItem3Color, tvItem3Name, tvItem3SellingPoint)

            visibility3 = View.VISIBLE
            isHideSellingPoint = isHideSellingPoint && (item.items[2] as GoodsSpecItemContentBean).sellingPoint.isEmpty()

        }

        var visibility4 = View.INVISIBLE
        // Only the first four items are bound; any further items are not shown.
        if (item.items.size > 3) {
            val itemBean = item.items[3] as GoodsSpecItemContentBean
            bindSpecItem(itemBean, ivItem4Label, ivItem4Image, ivItem4Viscosity, tvItem4Color, tvItem4Name, tvItem4SellingPoint)

            visibility4 = View.VISIBLE
            isHideSellingPoint = isHideSellingPoint && (item.items[3] as GoodsSpecItemContentBean).sellingPoint.isEmpty()
        }

        // An empty list collapses all four cards with GONE instead of reserving their space. In
        // that case isHideSellingPoint also stays true.
        if (item.items.isEmpty()) {
            XViewUtil.setVisibility(View.GONE, lytItem1, lytItem2, lytItem3, lytItem4)
        } else {
            lytItem1.visibility = visibility1
            lytItem2.visibility = visibility2
            lytItem3.visibility = visibility3
            lytItem4.visibility = visibility4
        }

        // One flag covers all four cards. A card with an empty selling point still shows its empty
        // selling-point view when another card has text, and hidden cards get the same setting.
        XViewUtil.setVisibility(if (isHideSellingPoint) View.GONE else View.VISIBLE,
            tvItem1SellingPoint, tvItem2SellingPoint, tvItem3SellingPoint, tvItem4SellingPoint)
    }
}
