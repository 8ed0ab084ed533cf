/*
 * Builds and fills a single spec cell view from a GoodsColorItemModel. getSpecItemView inflates an
 * empty cell, and initData then loads its images, shows or hides each text row by whether its text
 * is empty, and sets the sold-out, selected and viscosity icons. initData also attaches a
 * SpecItemClickListener, so the same select callback is used for both display and click handling.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.cytevan.core.business_center.models.mall.GoodsColorItemModel
import com.cytevan.core.support.widget.load
import com.cytevan.mall.R

object SpecS4ItemViewHelper {
    /**
     * Inflated without a parent, so the caller supplies layout params when adding the view.
     */
    fun getSpecItemView(context: Context): View {
        return View.inflate(context, R.layout.view_unit_spec_item, null)
    }

    @SuppressLint("SetTextI18n")
    fun initData(view: View, item: GoodsColorItemModel, onSelectChange: ((isSelect: Boolean) -> Boolean)?) {
        view.findViewById<ImageView>(R.id.ivLeftTopLabel).load(item.marketingLabel ?: "")
        view.findViewById<ImageView>(R.id.ivCover).load(item.image?.m?.url ?: "")
        // Zero stock shows the sold-out overlay, matching the click listener, which ignores taps
        // on such items.
        view.findViewById<ImageView>(R.id.ivSoldOut).isVisible = item.stock.toLong() == 0L
        // The check mark mirrors the model's isCheck on every bind, so a recycled cell does not
        // keep an old selection.
        view.findViewById<View>(R.id.ivSelect).isVisible = item.isCheck
        view.findViewById<TextView>(R.id.tvTitle).isVisible = item.colorNoTexture.isNotEmpty()
        view.findViewById<TextView>(R.id.tvTitle).text = item.colorNoTexture
        view.findViewById<TextView>(R.id.tvSpecName).isVisible = item.descName.isNotEmpty()
        view.findViewById<TextView>(R.id.tvSpecName).text = item.descName
        view.findViewById<TextView>(R.id.tvSellingPoint).isVisible = item.sellingPoint.isNullOrEmpty().not()
        view.findViewById<TextView>(R.id.tvSellingPoint).text = item.sellingPoint ?: ""
        // A fresh listener is set on each bind so taps always refer to the item just bound.
        view.setOnClickListener(SpecItemClickListener(view, item, onSelectChange))
        val ivViscosity = view.findViewById<ImageView>(R.id.ivViscosity)
        // Only values 1 to 3 show an icon; any other value, such as 0 or 4, hides it.
        when (item.viscosity) {
            1 -> {
                ivViscosity.isVisible = true
                ivViscosity.setImageResource(R.drawable.ic_viscosity_1)
            }
            2 -> {
                ivViscosity.isVisible = true
                ivViscosity.setImageResource(R.drawable.ic_viscosity_2)
            }
            3 -> {
                ivViscosity.isVisible = true
                ivViscosity.setImageResource(R.drawable.ic_viscosity_3)
            }
            else -> ivViscosity.isVisible = false
        }
    }
}
