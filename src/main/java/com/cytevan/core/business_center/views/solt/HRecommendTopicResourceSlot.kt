/*
 * Binds topic cards the same way as the tie-topic slot and differs only in the slot type key.
 * Items with a ratio above 0.75 get the animated-or-static cover and a blurred backdrop of the
 * static cover, while the rest fall back to the base slot's loading. Height comes from
 * containerWidth, with ratios under 0.75 clamped.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HRecommendBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.utils.XNetUtil
import com.cytevan.core.support.widget.show

class HRecommendTopicResourceSlot(context: Context, viewGroup: ViewGroup?) : HRecommendResourceSlot(context, viewGroup) {
    override fun getType(): String {
        return ResourceSlotType.HRecommendTopic.slotType
    }

    override fun loadResource(convertView: View, bean: HRecommendBean) {
        // A ratio of exactly 0.75 takes the base path, which matches the backdrop condition in
        // onBindItemView.
        if (bean.ratio > 0.75f) {
            val url = if (XNetUtil.isWifi(convertView.context) && bean.animatedCover.isNotEmpty()) {
                bean.animatedCover
            } else {
                bean.cover
            }
            convertView.findViewById<ImageView>(R.id.ivCover).show(
                url,
                options = Options.grayHolder
            )

        } else {
            super.loadResource(convertView, bean)
        }
    }

    override fun handleCoverRatio(convertView: View, bean: HRecommendBean) {
        // Clamping at 0.75 keeps tall covers to at most width / 0.75, so width 240 gives 320,
        // while a ratio of 2 gives 120.
        val newHeight = containerWidth / if (bean.ratio < .75f) .75f else if (bean.ratio != 0f) bean.ratio else 1f
        convertView.findViewById<ImageView>(R.id.ivCover).layoutParams.height = newHeight.toInt()
    }

    override fun onBindItemView(convertView: View, bean: HRecommendBean) {
        super.onBindItemView(convertView, bean)
        if (bean.ratio > 0.75f) {
            convertView.findViewById<ImageView>(R.id.ivBackground).visibility = View.VISIBLE
            // The backdrop uses the static cover whether or not the device is on Wi-Fi.
            convertView.findViewById<ImageView>(R.id.ivBackground).show(
                bean.cover,
                options = Options.grayHolder.roundedCorner(raduis, RoundedCorners.CornerType.TOP, ImageView.ScaleType.CENTER_CROP)
                    .blur(blur_radius, blur_sample)
            )
        }
    }
}
