/*
 * Reuses the recommend slot but with its own type key and its own cover sizing: the cover height
 * is containerWidth divided by the bean's ratio.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HRecommendBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType

class HRecommendArticleResourceSlot(context: Context, viewGroup: ViewGroup?) : HRecommendResourceSlot(context, viewGroup) {
    override fun getType(): String {
        return ResourceSlotType.HRecommendArticle.slotType
    }

    override fun handleCoverRatio(convertView: View, bean: HRecommendBean) {
        // A ratio of 0 is treated as 1, which gives a square cover and avoids dividing by zero.
        // For example, containerWidth 1000 with ratio 1.5 gives 666 px after toInt truncation.
        val ratio = if (bean.ratio != 0f) bean.ratio else 1f
        val height = containerWidth / ratio
        convertView.findViewById<ImageView>(R.id.ivCover).layoutParams.height = height.toInt()
    }
}
