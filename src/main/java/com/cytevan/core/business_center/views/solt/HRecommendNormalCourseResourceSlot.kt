/*
 * Normal-course variant of the HRecommendResourceSlot card: it sets its slot type, sizes the cover
 * with a 1.78 default ratio and picks an animated or static cover by network type. It also adds a
 * blurred background image.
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

class HRecommendNormalCourseResourceSlot(context: Context, viewGroup: ViewGroup?) : HRecommendResourceSlot(context, viewGroup) {
    override fun getType(): String  = ResourceSlotType.HRecommendNormalCourse.slotType

    override fun handleCoverRatio(convertView: View, bean: HRecommendBean) {
        var ratio = bean.ratio
        // 默认图片宽高比16:9
        if (ratio == 0f) {
            ratio = 1.78f
        }
        // Ratio is width over height, so a 495 px width with ratio 0 becomes 495 / 1.78, about 278
        // px after toInt.
        val height = containerWidth / ratio
        convertView.findViewById<ImageView>(R.id.ivCover).run {
            layoutParams.height = height.toInt()
        }
    }

    override fun loadResource(convertView: View, bean: HRecommendBean) {
        // The animated cover is used only on Wi-Fi and only when it is non-empty; otherwise the
        // static cover loads.
        val oldAvatar = if (XNetUtil.isWifi(convertView.getContext()) && bean.animatedCover.length > 0) {
            bean.animatedCover
        } else {
            bean.cover
        }
        convertView.findViewById<ImageView>(R.id.ivCover).show(
                oldAvatar, Options.grayHolder
        )
    }

    override fun onBindItemView(convertView: View, bean: HRecommendBean) {
        // Super runs first, so the icon, collect and background visibility set here are applied
        // last.
        super.onBindItemView(convertView, bean)
        convertView.findViewById<ImageView>(R.id.ivPlayIcon).visibility = View.VISIBLE
        convertView.findViewById<ImageView>(R.id.ivCollect).visibility = View.VISIBLE
        convertView.findViewById<ImageView>(R.id.ivBackground).visibility = View.VISIBLE
        // The background always loads the static cover, never the animated one, with only the top
        // corners rounded and a blur applied.
        convertView.findViewById<ImageView>(R.id.ivBackground).show(
                bean.cover, Options.grayHolder.roundedCorner(raduis, RoundedCorners.CornerType.TOP, ImageView.ScaleType.CENTER_CROP).blur(blur_radius, blur_sample)
        )
    }
}
