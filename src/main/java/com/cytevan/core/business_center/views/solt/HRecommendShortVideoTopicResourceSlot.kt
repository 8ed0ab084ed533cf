/*
 * Binds short-video topic cards, sizing covers with a minimum ratio of 0.75. The ratio also
 * decides between a plain center-cropped cover with a blurred backdrop and a top-rounded cover
 * without one. A play icon and a view-count label are shown for every item.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HRecommendBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.utils.XNetUtil
import com.cytevan.core.support.widget.show
import kotlin.math.max

class HRecommendShortVideoTopicResourceSlot(context: Context, viewGroup: ViewGroup?) :
    HRecommendResourceSlot(context, viewGroup) {
    override fun getType(): String {
        return ResourceSlotType.HRecommendShortVideoTopic.slotType
    }

    override fun loadResource(convertView: View, bean: HRecommendBean) {
        val url = if (XNetUtil.isWifi(convertView.context) && bean.animatedCover.isNotEmpty()) {
            bean.animatedCover
        } else {
            bean.cover
        }

        // Above 0.75 the cover is only center-cropped, and onBindItemView adds the rounded,
        // blurred backdrop. At 0.75 or below, including 0, the cover itself gets the rounded top
        // corners.
        if (bean.ratio > 0.75) {
            convertView.findViewById<ImageView>(R.id.ivCover).show(url, options = Options.grayHolder.centerCrop())
        } else {
            convertView.findViewById<ImageView>(R.id.ivCover).show(
                url,
                options = Options.grayHolder.roundedCorner(raduis, RoundedCorners.CornerType.TOP, ImageView.ScaleType.CENTER_CROP).centerCrop()
            )
        }
    }

    override fun handleCoverRatio(convertView: View, bean: HRecommendBean) {
        // Ratios below 0.75 are raised to 0.75, so a cover is at most width / 0.75 tall: width 300
        // with ratio 0.5 gives 400. A ratio of 0 uses 1.78 instead and gives 168.
        val newHeight = containerWidth / if (bean.ratio != 0f) max(bean.ratio, .75f) else 1.78f
        convertView.findViewById<ImageView>(R.id.ivCover).layoutParams.height = newHeight.toInt()
    }

    override fun onBindItemView(convertView: View, bean: HRecommendBean) {
        super.onBindItemView(convertView, bean)
        convertView.findViewById<ImageView>(R.id.ivPlayIcon).visibility = View.VISIBLE

        convertView.findViewById<TextView>(R.id.tvViewCount).text = bean.viewCountString
        convertView.findViewById<TextView>(R.id.tvViewCount).visibility = View.VISIBLE

        // The backdrop always uses the static cover, even when loadResource picked the animated
        // one.
        if (bean.ratio > 0.75f) {
            convertView.findViewById<ImageView>(R.id.ivBackground).visibility = View.VISIBLE
            convertView.findViewById<ImageView>(R.id.ivBackground).show(
                bean.cover,
                options = Options.grayHolder.roundedCorner(raduis, RoundedCorners.CornerType.TOP, ImageView.ScaleType.CENTER_CROP).blur(blur_radius, blur_sample)
            )
        }
    }
}
