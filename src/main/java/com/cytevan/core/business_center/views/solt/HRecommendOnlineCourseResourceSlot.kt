/*
 * Binds online-course cards in the horizontal recommendation slot by supplying the slot type key,
 * picking the cover URL, sizing the cover from the item's ratio and adding a blurred backdrop.
 * Cover and backdrop follow the same URL rule, so they show the animated cover together or not at
 * all.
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

class HRecommendOnlineCourseResourceSlot(context: Context, viewGroup: ViewGroup?) : HRecommendResourceSlot(context, viewGroup) {
    override fun getType(): String {
        return ResourceSlotType.HRecommendOnlineCourse.slotType
    }

    override fun loadResource(convertView: View, bean: HRecommendBean) {
        // The animated cover is used only on Wi-Fi and only when it is non-empty. Otherwise the
        // static cover is loaded.
        val url = if (XNetUtil.isWifi(convertView.context) && bean.animatedCover.isNotEmpty()) {
            bean.animatedCover
        } else {
            bean.cover
        }

        convertView.findViewById<ImageView>(R.id.ivCover).show(url, options = Options.grayHolder)
    }

    override fun handleCoverRatio(convertView: View, bean: HRecommendBean) {
        // A ratio of 0 falls back to 1.78, so a containerWidth of 356 gives 356 / 1.78 = 200 px. A
        // ratio of 1.5 at width 300 also gives 200, and toInt drops any fraction.
        val newHeight = containerWidth / if (bean.ratio == 0f) 1.78f else bean.ratio
        convertView.findViewById<ImageView>(R.id.ivCover).layoutParams.height = newHeight.toInt()
    }

    override fun onBindItemView(convertView: View, bean: HRecommendBean) {
        // The base binding runs first, so the visibility changes below override anything it set
        // for these views.
        super.onBindItemView(convertView, bean)
        convertView.findViewById<ImageView>(R.id.ivPlayIcon).visibility = View.VISIBLE
        convertView.findViewById<ImageView>(R.id.ivCollect).visibility = View.GONE
        convertView.findViewById<ImageView>(R.id.ivBackground).visibility = View.VISIBLE
        val url = if (XNetUtil.isWifi(convertView.context) && bean.animatedCover.isNotEmpty()) {
            bean.animatedCover
        } else {
            bean.cover
        }
        // The backdrop reuses the cover URL, with its top corners rounded by raduis and a blur
        // from blur_radius and blur_sample.
        convertView.findViewById<ImageView>(R.id.ivBackground).show(
            url,
            options = Options.grayHolder.roundedCorner(raduis, RoundedCorners.CornerType.TOP, ImageView.ScaleType.CENTER_CROP).blur(blur_radius, blur_sample)
        )

    }
}
