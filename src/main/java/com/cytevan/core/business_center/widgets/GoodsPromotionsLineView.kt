/*
 * Shows up to ten promotion tags in one single-line AutoFlowLayout, each tag a small rounded
 * TextView. Init builds a fixed pool of MAX_PROMOTION_COUNT hidden text views. setPromotions then
 * fills the first ones in list order, clears and hides the rest, and hides the whole row when the
 * list is null or empty. itemBackgroundResource and itemTextColor are read when styling tags, with
 * 0 meaning the built-in pink outline and pink text.
 */
package com.cytevan.core.business_center.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.cytevan.core.business_center.R
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widgets.AutoFlowLayout

class GoodsPromotionsLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : AutoFlowLayout(context, attrs, defStyleRes) {

    /**
     * Both fields are still 0 while init creates the pool, so a custom value reaches a tag only
     * when setPromotions fills that tag. Setting a field back to 0 does not restore the default on
     * tags already styled.
     */
    @DrawableRes
    var itemBackgroundResource: Int = 0
    @ColorRes
    var itemTextColor: Int = 0

    companion object {
        const val MAX_PROMOTION_COUNT = 10
    }

    init {
        removeAllViews()
        setItemSpacing(XResourcesUtil.getDimensionPixelSize(context, R.dimen.dp5))
        setSingleLine(true)
        setOverflow(false)
        for (index in 1..MAX_PROMOTION_COUNT) {
            addView(createTextView())
        }
        if (isInEditMode) {
            setPromotions(listOf("满减", "满赠", "满额减赠"))
        }
    }

    private fun createTextView(): TextView {
        val textView = TextView(context)
        // Every tag has a fixed 14dp height and a width that wraps its text.
        textView.layoutParams = ViewGroup.LayoutParams(  ViewGroup.LayoutParams.WRAP_CONTENT, XResourcesUtil.getDimensionPixelSize(context, R.dimen.dp14))
        if (itemBackgroundResource != 0){
            textView.setBackgroundResource(itemBackgroundResource)
        } else {
            textView.setBackgroundResource(R.drawable.corners_r15_stroke_w1colorff5577)
        }

        if (itemTextColor != 0){
            textView.setTextColor(XCompat.getColor(context, itemTextColor))
        } else {
            textView.setTextColor(XCompat.getColor(context, R.color.pink_ff5577))
        }

        textView.setPadding(
                XResourcesUtil.getDimensionPixelSize(context, R.dimen.dp4),
                0,
                XResourcesUtil.getDimensionPixelSize(context, R.dimen.dp4),
                0
        )
        textView.textSize = 10f
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setSingleLine(true)
        textView.includeFontPadding = false
        textView.visibility = View.GONE
        return textView
    }

    fun setPromotions(promotions: List<String>?) {
        // On null or empty input the children are left as they were; hiding this view is enough to
        // hide them.
        if (promotions?.isNotEmpty() == true) {
            this.visibility = View.VISIBLE
            var index = 0
            // Stops at the pool size, so with 12 promotions only the first 10 appear and the rest
            // are dropped.
            while (index < promotions.size && index < this.childCount) {
                // The cast holds because init cleared the layout and added only text views.
                val textView = this.getChildAt(index) as TextView
                textView.text = promotions[index]
                textView.visibility = View.VISIBLE
                if (itemBackgroundResource != 0){
                    textView.setBackgroundResource(itemBackgroundResource)
                }

                if (itemTextColor != 0){
                    textView.setTextColor(XCompat.getColor(context, itemTextColor))
                }

                index += 1
            }
            while (index < this.childCount) {
                val textView = this.getChildAt(index) as TextView
                // Clearing the text keeps a hidden tag from carrying an old promotion into a later
                // call.
                textView.text = ""
                textView.visibility = View.GONE
                index += 1
            }
        } else {
            this.visibility = View.GONE
        }
    }

}
