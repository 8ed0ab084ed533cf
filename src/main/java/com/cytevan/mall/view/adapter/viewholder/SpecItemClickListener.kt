/*
 * Handles a tap on one spec cell: taps on items with zero stock are ignored, the callback is
 * offered the toggled selection state, and the ivSelect mark is flipped here unless the callback
 * reports it handled the change.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import androidx.core.view.isVisible
import com.cytevan.core.business_center.models.mall.GoodsColorItemModel
import com.cytevan.mall.R

internal class SpecItemClickListener(private val view: View, private val item: GoodsColorItemModel, private val onSelectChange: ((isSelect: Boolean) -> Boolean)?) : View.OnClickListener {
    override fun onClick(v: View) {
        if (item.stock.toLong() == 0L) {
            return
        }
        // The proposed state is the inverse of whether ivSelect is currently shown; with no
        // callback the result falls back to false.
        val select = onSelectChange?.invoke(view.findViewById<View>(R.id.ivSelect).isShown.not())
                ?: false
        // False, or a missing callback, flips the mark locally.
        if (!select) {
            view.findViewById<View>(R.id.ivSelect).isVisible = view.findViewById<View>(R.id.ivSelect).isShown.not()
        }
    }
}
