/*
 * Binds opus cards in the horizontal recommendation slot and changes only the slot type key and
 * the cover height. Image loading and the rest of the binding stay with HRecommendResourceSlot.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HRecommendBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType

class HRecommendOpusResourceSlot(context: Context, viewGroup: ViewGroup?) : HRecommendResourceSlot(context, viewGroup) {
    override fun getType(): String {
        return ResourceSlotType.HRecommendOpus.slotType
    }

    override fun handleCoverRatio(convertView: View, bean: HRecommendBean) {
        // A ratio of 0 yields a square cover, so width 300 gives height 300, while a ratio of 0.6
        // gives 500.
        val newHeight = containerWidth / if (bean.ratio != 0f) bean.ratio else 1f
        convertView.findViewById<ImageView>(R.id.ivCover).layoutParams.height = newHeight.toInt()
    }
}
