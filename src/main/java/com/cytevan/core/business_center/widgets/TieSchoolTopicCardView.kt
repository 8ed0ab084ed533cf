/*
 * Builds a vertical card listing schools, each row inflated from an item layout and filled from a
 * SchoolModel. The tips text opens a route read from online config. updateData rebuilds the whole
 * list on each call: it clears the row container, then inflates one row per school with cover,
 * title, lesson count, address and up to five image tags. Row taps go through SchoolClickListener
 * to the callback stored by setItemClick, which rows read at tap time, so it may be set before or
 * after updateData.
 */
package com.cytevan.core.business_center.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.models.education.SchoolModel
import com.cytevan.core.business_center.models.mall.ImageTagModel
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load

class TieSchoolTopicCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleRes) {

    /**
     * The route is looked up from online config on every tap, with an empty string as the fallback
     * when no value is configured.
     */
    private val TipsClickListener = OnClickListener {
        RouteProxy.goActivity(
            XViewUtil.getContextActivity(it.context),
            OnlineConfigUtil.getParams(
                "topic_tie_school_tips_route",
                ""
            )
        )
    }
    /**
     * Stays null until setItemClick is called; taps before then do nothing.
     */
    private var click: ((SchoolModel) -> Unit)? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_tie_school_topic_card, this, true)
        this.orientation = VERTICAL

        findViewById<TextView>(R.id.tvSchoolTips).setOnClickListener(TipsClickListener)
    }

    /**
     * Holds the row's model and forwards it to the card's current callback.
     */
    class SchoolClickListener(
            private val index: Int,
            private val model: SchoolModel,
            private val view: TieSchoolTopicCardView
    ) : OnClickListener {
        override fun onClick(v: View) {
            view.click?.invoke(model)
        }
    }

    /**
     * Clears the container before adding, so reusing a row layout never doubles tags; an empty
     * list hides it.
     */
    private fun initTagsLayout(linearLayout: LinearLayout, tags: List<ImageTagModel>) {
        linearLayout.visibility = if (tags.isNotEmpty()) View.VISIBLE else View.GONE
        linearLayout.removeAllViews()
        tags.take(5).forEach { item ->
            val height = XDensityUtil.dp2px(20f)
            // Keeps each tag's aspect ratio at a fixed 20dp height, e.g. a 60x30 tag with a 40px
            // height becomes 80px wide.
            val width = (item.width * height / item.height).toInt()
            val layoutParams = ViewGroup.LayoutParams(width, height)
            val imageView = ImageView(context).apply {
                this.layoutParams = layoutParams
                scaleType = ImageView.ScaleType.FIT_XY
            }
            linearLayout.addView(imageView)
            imageView.load(item.url) {
                roundedCorner(XDensityUtil.dp2px(2f), cornerType = RoundedCorners.CornerType.ALL, scaleType = ImageView.ScaleType.CENTER_CROP)
            }
        }
    }

    fun setItemClick(click: ((SchoolModel) -> Unit)) {
        this.click = click
    }

    @SuppressLint("SetTextI18n")
    fun updateData(schools: List<SchoolModel>) {
        // Removing all rows first makes repeated calls replace the list rather than append to it.
        findViewById<LinearLayout>(R.id.llItems).removeAllViews()
        schools.forEachIndexed { index, schoolItem ->
            val inflate = LinearLayout.inflate(context, R.layout.item_tie_school_topic_card, null)

            // The spacer shows above every row except the first.
            inflate.findViewById<View>(R.id.vHeadSpace).visibility =  if (index != 0) View.VISIBLE else View.GONE

            val ivCover = inflate.findViewById<ImageView>(R.id.ivCover)
            // Fails with a NullPointerException if the inflated cover view carries no layout
            // params.
            val layoutParams = ivCover.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            // The cover spans the screen width minus 15dp on each side; its height is that width
            // times the fixed factor, e.g. 1000px wide gives 562px.
            layoutParams.width = XScreenUtil.getScreenWidth() - XDensityUtil.dp2px(15f) * 2
            layoutParams.height = (layoutParams.width * 0.56231886f).toInt()
            ivCover.layoutParams = layoutParams
            ivCover.load(schoolItem.cover?.m?.url ?: "") {
                roundedCorner(XDensityUtil.dp2px(8f), cornerType = RoundedCorners.CornerType.ALL, scaleType = ImageView.ScaleType.CENTER_CROP)
            }
            inflate.findViewById<TextView>(R.id.tvTitle).text = schoolItem.name ?: ""
            val lessons = schoolItem.lessons
            // A null or empty lesson list hides the count instead of showing zero.
            if (lessons.isNullOrEmpty()) {
                inflate.findViewById<TextView>(R.id.tvLessonCount).visibility = View.GONE
            } else {
                inflate.findViewById<TextView>(R.id.tvLessonCount).run {
                    visibility = View.VISIBLE
                    text = "开设课程 × ${lessons.size}"
                }
            }

            val location = schoolItem.location

            // The address joins the four location parts with spaces.
            inflate.findViewById<TextView>(R.id.tvAddress).text = "${location.province} ${location.city} ${location.district} ${location.detail}"
            initTagsLayout(inflate.findViewById(R.id.llTags), schoolItem.tags ?: emptyList())
            inflate.setOnClickListener(SchoolClickListener(index, schoolItem, this))
            findViewById<LinearLayout>(R.id.llItems).addView(inflate)
        }
    }
}
