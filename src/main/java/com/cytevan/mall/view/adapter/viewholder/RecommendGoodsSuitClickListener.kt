/*
 * Handles a click on one goods row of the recommended suit list by passing that row's own goods
 * model to the optional item callback. Nothing happens when the callback is null.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import android.widget.LinearLayout
import com.cytevan.core.business_center.models.mall.GoodsModel

internal class RecommendGoodsSuitClickListener(private val model: GoodsModel, private val goodsContentView: LinearLayout
                                               , private val parentView: LinearLayout, private val title: String,
                                               private val goods: List<GoodsModel>,
                                               private val onItemClickListener: ((goods: GoodsModel) -> Unit)?) : View.OnClickListener {

    override fun onClick(v: View?) {
        this.onItemClickListener?.invoke(this.model)
    }
}
