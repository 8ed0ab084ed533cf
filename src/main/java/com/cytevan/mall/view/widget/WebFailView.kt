/*
 * Shows a fixed failure screen: an image, a message and a rounded retry button that calls
 * updateListener. show makes it fully visible again. finish fades its alpha from 1 to 0 over 100
 * ms and then sets it to GONE. onDestroy hides it at once and drops the animator. The fade
 * animator is created once and reused until onDestroy clears it.
 */
package com.cytevan.mall.view.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.mall.R
import core.support.doOnEnd

class WebFailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {
    private var finishAnimator: Animator? = null
    /**
     * Invoked on each tap of the retry button. While it is null, tapping does nothing.
     */
    var updateListener: (() -> Unit)? = null
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL


        addView(ImageView(context).apply {
            setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_web_fail))
        }, XDensityUtil.dp2px(375f), XDensityUtil.dp2px(180f))

        addView(TextView(context).apply {
            text = "页面加载失败…"
            gravity = Gravity.CENTER
            setTextColor(XResourcesUtil.getColor(R.color.text_808080))
            textSize = 12f
        })

        addView(TextView(context).apply {
            text = "刷新一下"
            textSize = 15f
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.corners_r25_solid_ff5577)
            setTextColor(XResourcesUtil.getColor(R.color.white))

            setOnClickListener {
                updateListener?.invoke()
            }
        }, LayoutParams(XDensityUtil.dp2px(230f), XDensityUtil.dp2px(39f)).apply {
            topMargin = XDensityUtil.dp2px(12f)
        })
    }

    /**
     * 主动调用加载完成
     */
    fun finish() {
        // Created lazily and reused by later calls; after onDestroy the next finish builds a new
        // one.
        if (finishAnimator == null) {
            finishAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
                    .setDuration(100)
                    .doOnEnd {
                        // Without GONE, the view would stay in the layout at alpha 0 and still
                        // receive touches.
                        visibility = View.GONE
                    }
        }
        finishAnimator!!.start()
    }

    /**
     * 页面销毁
     */
    fun onDestroy() {
        visibility = View.GONE
        finishAnimator?.cancel()
        finishAnimator = null
    }

    /**
     * 显示失败页
     */
    fun show() {
        // The fade is cancelled before visibility and alpha are set, so these values are the last
        // ones applied.
        finishAnimator?.cancel()
        visibility = View.VISIBLE
        alpha = 1f
    }
}
