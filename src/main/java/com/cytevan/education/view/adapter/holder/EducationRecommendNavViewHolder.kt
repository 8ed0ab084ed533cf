/*
 * Shows one recommendation navigation item's title and styles it by the item's selection flag. A
 * selected item gets the larger text size and the TextView's selected state, so any state-based
 * drawables or colors follow the same flag.
 */
package com.cytevan.education.view.adapter.holder

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R
import com.cytevan.education.domain.model.EducationRecommendNavBean

class EducationRecommendNavViewHolder(itemView: View,
                                      adapter: AbstractMultiAdapter<*>) : BaseViewHolder<EducationRecommendNavBean>(itemView, adapter, true) {
    private val textSizeNormal = XResourcesUtil.getDimensionPixelSize(R.dimen.sp13).toFloat()
    private val textSizeSelected = XResourcesUtil.getDimensionPixelSize(R.dimen.sp14).toFloat()

    override fun onBindView(item: EducationRecommendNavBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTitle).apply {
            text = XTextUtil.replaceRecommend(item.title)
            // Both sizes come from getDimensionPixelSize and are already in pixels. They are
            // applied with COMPLEX_UNIT_PX so the sp scaling isn't applied a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, if (item.isSelected) textSizeSelected else textSizeNormal)
            isSelected = item.isSelected
        }
    }
}
