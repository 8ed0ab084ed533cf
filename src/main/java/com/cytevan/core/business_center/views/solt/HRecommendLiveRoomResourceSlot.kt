/*
 * Live-room variant of the HRecommendResourceSlot card: it supplies its own slot type and a wider
 * default cover ratio, and it shows a play icon with the collect button hidden.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HRecommendBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType

class HRecommendLiveRoomResourceSlot(context: Context,
                                     viewGroup: ViewGroup?) : HRecommendResourceSlot(context, viewGroup) {
    override fun getType(): String = ResourceSlotType.HRecommendLiveRoom.slotType

    override fun handleCoverRatio(convertView: View, bean: HRecommendBean) {
        var ratio = bean.ratio
        // 默认图片宽高比16:9
        if (ratio == 0f) {
            ratio = 1.78f
        }
        // containerWidth comes from the parent class; with a 495 px width and the 1.78 fallback,
        // 495 / 1.78 gives about 278 px.
        val height = containerWidth / ratio
       convertView.findViewById<ImageView>(R.id.ivCover).run {
            layoutParams.height = height.toInt()
        }
    }

    override fun onBindItemView(convertView: View, bean: HRecommendBean) {
        // The visibility changes run after super, so they are the last ones applied in this bind.
        super.onBindItemView(convertView, bean)
        convertView.findViewById<ImageView>(R.id.ivPlayIcon).visibility = View.VISIBLE
        convertView.findViewById<ImageView>(R.id.ivCollect).visibility = View.GONE
    }

}
