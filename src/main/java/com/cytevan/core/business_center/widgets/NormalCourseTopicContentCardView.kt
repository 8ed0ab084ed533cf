/*
 * Card that shows a course's cover, play icon, title and diamond price, or an invalid-course
 * placeholder instead. The init block inflates the card layout into this view. The lazily resolved
 * child views are looked up on first access, which comes after that inflation. updateData stores
 * the bean and switches between the two view groups, which are always shown one at a time.
 */
package com.cytevan.core.business_center.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.bean.NormalCourseBean
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widgets.RoundedView

import core.support.unsafeLazy

open class NormalCourseTopicContentCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleRes) {

    /**
     * Each child view is found on its first use rather than at construction.
     */
    private val ivCover: RoundedView by unsafeLazy { findViewById<RoundedView>(R.id.ivCover) }
    private val ivPlay: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivPlay) }
    private val tvTitle: TextView by unsafeLazy {findViewById<TextView>(R.id.tvTitle) }
    private val llTitle: LinearLayout by unsafeLazy { findViewById<LinearLayout>(R.id.llTitle) }
    private val tvPrice: TextView by unsafeLazy { findViewById<TextView>(R.id.tvPrice) }
    private val ivDiamond: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivDiamond) }
    private val vInvalidCourseBackground: View by unsafeLazy { findViewById<View>(R.id.vInvalidCourseBackground) }
    private val tvInvalidCourseTips: TextView by unsafeLazy { findViewById<TextView>(R.id.tvInvalidCourseTips) }

    /**
     * Readable by anyone but set only through updateData. It stays null until the first call.
     */
    var bean: NormalCourseBean? = null
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.view_normal_course_topic_content_card, this, true)
    }

    fun updateData(isValid: Boolean, bean: NormalCourseBean) {
        this.bean = bean
        ivCover.setImageURL(bean.coverUrl)
        tvTitle.text = bean.title
        // The price text is set even when it will be hidden.
        tvPrice.text = bean.diamondCoins.toString()
        // Price and diamond icon appear only for a valid course with a positive price. For
        // example, diamondCoins 0 hides both even when isValid is true.
        XViewUtil.setVisibility(if (isValid && bean.diamondCoins > 0) View.VISIBLE else View.GONE, tvPrice, ivDiamond)
        XViewUtil.setVisibility(if (isValid) VISIBLE else View.GONE, ivCover, ivPlay, tvTitle, llTitle)
        // The placeholder group is the exact inverse of the content group above.
        XViewUtil.setVisibility(if (!isValid) VISIBLE else View.GONE, vInvalidCourseBackground, tvInvalidCourseTips)
        invalidate()
    }
}
