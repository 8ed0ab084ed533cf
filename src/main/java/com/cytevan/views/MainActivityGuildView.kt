/*
 * A two-step guide overlay for the main screen. It is a half-transparent ConstraintLayout that
 * takes every touch, inflates its guide layout and shows the community-tab guide first. A tap
 * anywhere hides that guide and shows the live-tab guide. The next tap is passed to
 * closeGuildListener, which dismisses the overlay. Callers give tab centre points to the two
 * location setters, which place each guide image by its margins.
 */
package com.cytevan.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.cytevan.activity.R
import core.support.unsafeLazy
import kotlin.jvm.JvmOverloads

/**
 * MainActivity 的引导层，引导图按底部导航条 tab 的位置摆放。
 */
class MainActivityGuildView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      @AttrRes defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Called on the second tap. If it is null, taps on the live step do nothing and the overlay
     * stays.
     */
    var closeGuildListener: View.OnClickListener? = null

    private val groupCommunityTabGuide by unsafeLazy { findViewById<Group>(R.id.groupCommunityTabGuide) }
    private val groupLiveTabGuide by unsafeLazy { findViewById<Group>(R.id.groupLiveTabGuide) }
    private val ivCommunityTabGuide by unsafeLazy { findViewById<ImageView>(R.id.ivCommunityTabGuide) }
    private val ivLiveTabGuide by unsafeLazy { findViewById<ImageView>(R.id.ivLiveTabGuide) }

    init {
        // 初始化遮罩层设置
        setBackgroundResource(com.cytevan.job.R.color.transparent_50)
        // 设置不能点击外面
        isClickable = true
        // Must run before showCommunityTabGuild, because the lazy findViewById lookups need the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_main_activity_guild, this, true)
        showCommunityTabGuild()
    }

    private fun hideCommunityTabGuild() {
        groupCommunityTabGuide.visibility = View.GONE
    }

    private fun showCommunityTabGuild() {
        groupCommunityTabGuide.visibility = View.VISIBLE
        // Each step replaces the previous listener, so one tap advances exactly one step.
        setOnClickListener {
            hideCommunityTabGuild()
            showLiveTabGuild()
        }
    }

    private fun showLiveTabGuild() {
        groupLiveTabGuide.visibility = View.VISIBLE
        setOnClickListener {
            closeGuildListener?.onClick(this)
        }
    }

    fun setCommunityTabGuideLocation(centerLocation: IntArray) {
        val dimensionPixelSize = resources.getDimensionPixelSize(com.cytevan.job.R.dimen.dp60)
        // Index 0 is x and index 1 is y. Subtracting half the dp60 size centres the image on the
        // point; with 180px, centre (300, 1800) gives margins 210 and 1710.
        val leftMargin = centerLocation[0] - dimensionPixelSize / 2
        val topMargin = centerLocation[1] - dimensionPixelSize / 2
        (ivCommunityTabGuide.layoutParams as? LayoutParams)?.let {
            it.leftMargin = leftMargin
            it.topMargin = topMargin
            // Reassigning layoutParams makes the view lay out again.
            ivCommunityTabGuide.layoutParams = it
        }
    }

    fun setLiveTabLocation(centerLocation: IntArray) {
        val dimensionPixelSize = resources.getDimensionPixelSize(com.cytevan.job.R.dimen.dp60)
        // Same centring arithmetic as setCommunityTabGuideLocation, applied to the live-tab image.
        val leftMargin = centerLocation[0] - dimensionPixelSize / 2
        val topMargin = centerLocation[1] - dimensionPixelSize / 2
        (ivLiveTabGuide.layoutParams as? LayoutParams)?.let {
            it.leftMargin = leftMargin
            it.topMargin = topMargin
            ivLiveTabGuide.layoutParams = it
        }
    }
}
