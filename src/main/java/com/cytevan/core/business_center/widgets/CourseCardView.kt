/*
 * Shows a course as a vertical card with a cover image, an optional label badge, a title, a view
 * count and a price. Cover dimensions come from the screen width and are applied once, when the
 * card is built. setData fills every view from an ECourseChildBean and may be called again to show
 * different data.
 */
package com.cytevan.core.business_center.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ECourseChildBean
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widgets.RoundedView
import core.support.unsafeLazy

open class CourseCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleRes) {

    private val ivCover: RoundedView by unsafeLazy {
        findViewById<RoundedView>(R.id.imgCover)
    }

    private val ivLabel: ImageView by unsafeLazy {
        findViewById<ImageView>(R.id.ivLabel)
    }

    private val tvTitle: TextView by unsafeLazy {
        findViewById<TextView>(R.id.tvTitle)
    }

    private val tvPrice: TextView by unsafeLazy {
        findViewById<TextView>(R.id.tvPrice)
    }

    private val tvViewCount: TextView by unsafeLazy {
        findViewById<TextView>(R.id.tvViewCount)
    }

    private val priceDrawable by unsafeLazy {
        XResourcesUtil.getDrawable(R.drawable.ic_pink_diamond)
    }

    /**
     * For example, a 1080px screen with dp40 at 120px gives (1080-120)/2 = 480px.
     */
    private val coverWidth by lazy(LazyThreadSafetyMode.NONE) {
        (XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp40)) / 2
    }

    /**
     * For example, 480 * 0.53 = 254.4, which is truncated to 254px.
     */
    private val coverHeight by lazy(LazyThreadSafetyMode.NONE) {
        (coverWidth * RATIO).toInt()
    }

    companion object {
        const val FREE = "免费"
        const val RATIO = 0.53f
    }

    init {
        orientation = VERTICAL
        // The child views looked up above only exist after this layout is inflated into the card,
        // so inflation must come before the first access to ivCover.
        removeAllViews()
        LayoutInflater.from(context).inflate(R.layout.layout_course_card, this, true)
        ivCover.layoutParams.width = coverWidth
        ivCover.layoutParams.height = coverHeight
        // setCompoundDrawables draws a drawable only at the bounds already set on it, so the icon
        // gets a fixed 13dp square here.
        priceDrawable.setBounds(0, 0, XResourcesUtil.getDimensionPixelSize(R.dimen.dp13), XResourcesUtil.getDimensionPixelSize(R.dimen.dp13))
    }

    fun setData(data: ECourseChildBean) {
        ivCover.setImageURL(data.cover)
        tvTitle.text = data.title
        tvViewCount.text = data.subTitle
        tvPrice.text = data.price
        // The diamond icon is left out only when the price text exactly equals FREE, and any other
        // value gets it.
        tvPrice.setCompoundDrawables(
                if (data.price != FREE) priceDrawable else null,
                null,
                null,
                null)
        // Both branches set visibility, so a card that is filled again does not keep the badge
        // state from its previous data.
        if (data.labelUrl.isEmpty()) {
            ivLabel.visibility = View.GONE
        } else {
            ivLabel.visibility = View.VISIBLE
            ivLabel.load(data.labelUrl)
        }
    }
}
