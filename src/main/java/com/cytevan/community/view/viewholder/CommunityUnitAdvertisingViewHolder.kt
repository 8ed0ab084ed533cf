/*
 * Binds an advertising row: the cover is sized to the screen width minus two dp15 margins, with
 * its height taken from the model's ratio. The title gets an inline icon drawn over a placeholder
 * word, or stays plain text if the drawable cannot be loaded. The cover is shown and loaded only
 * when a URL is present, and hidden otherwise.
 */
package com.cytevan.community.view.viewholder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.cytevan.community.R
import com.cytevan.core.business_center.widgets.MyTextUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.loadWithGrayBg
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import kotlin.math.roundToInt

class CommunityUnitAdvertisingViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>): BaseViewHolder<CommunityUnitAdvertisingAdapterModel>(itemView, adapter,true) {
    companion object {
        /**
         * This text is never seen, because the image span covers it. Its length decides where the
         * span ends.
         */
        const val PREFIX_PLACE_HOLDER = "PREFIX"
    }

    override fun onBindView(item: CommunityUnitAdvertisingAdapterModel, position: Int) {
        val ivAdvertising = itemView.findViewById<ImageView>(R.id.ivAdvertising)
        val tvAdvertising = itemView.findViewById<TextView>(R.id.tvAdvertising)
        val imageHorizontalMargin = 2 * XResourcesUtil.getDimensionPixelSize(R.dimen.dp15)
        val imageWidth = (XScreenUtil.getScreenWidth() - imageHorizontalMargin).toFloat()
        // Example: with a 1080 px screen and dp15 at 45 px, the width is 990; a ratio of 2.0 gives
        // a height of 495.
        val imageHeight = (imageWidth / item.ratio).roundToInt()
        // imageview
        ivAdvertising.layoutParams = ivAdvertising.layoutParams.apply {
            height = imageHeight
        }
        // 标题
        ResourcesCompat.getDrawable(adapter.activityHost.resources, R.drawable.ic_advertising, null)?.let{
            // ImageSpan draws using the drawable's bounds, so they must be set to the intrinsic
            // size or the icon has no area.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            val span = ImageSpan(it, ImageSpan.ALIGN_BASELINE)
            val spannableStringBuilder = SpannableStringBuilder().apply {
                append(PREFIX_PLACE_HOLDER)
                append(" ")
                append(MyTextUtil.replace(item.title))
                // The span covers only the placeholder range [0, 6), which leaves the appended
                // space as a gap between the icon and the title.
                setSpan(span, 0, PREFIX_PLACE_HOLDER.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            tvAdvertising.text = spannableStringBuilder
        } ?: run {
            tvAdvertising.text = MyTextUtil.replace(item.title)
        }

        // 封面
        if(XTextUtil.isNotEmpty(item.coverUrl)) {
            XViewUtil.setVisibility(View.VISIBLE, ivAdvertising)
            ivAdvertising.loadWithGrayBg(item.coverUrl)
        } else {
            // With GONE the image takes no room in the layout, even though its height was already
            // set above.
            XViewUtil.setVisibility(View.GONE, ivAdvertising)
        }
    }
}
