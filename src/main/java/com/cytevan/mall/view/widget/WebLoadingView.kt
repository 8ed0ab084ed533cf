/*
 * Shows a loading screen: an image above a horizontal MyProgressBar drawn with a custom progress
 * drawable. restart makes it fully visible and restarts the bar. finish fades it from alpha 1 to 0
 * over 100 ms, then sets it to GONE, and tells the bar to finish. onDestroy hides it at once and
 * passes onDestroy on to the bar. The fade animator is built once and reused until onDestroy
 * clears it.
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
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widgets.MyProgressBar
import com.cytevan.mall.R
import core.support.doOnEnd

class WebLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {
    private var progressBar: MyProgressBar? = null
    private var finishAnimator: Animator? = null
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL


        addView(ImageView(context).apply {
            setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_web_loading))
        }, XDensityUtil.dp2px(375f), XDensityUtil.dp2px(180f))

        // Uses the horizontal style attribute so the bar draws as a line. The drawable is replaced
        // on the next step.
        progressBar = MyProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)


        progressBar?.progressDrawable = context.resources.getDrawable(com.cytevan.core.support.R.drawable.web_progress_horizontal)
        addView(progressBar, XDensityUtil.dp2px(100f), XDensityUtil.dp2px(5F))
    }

    /**
     * 主动调用加载完成
     */
    fun finish() {
        // Built lazily and kept for later calls; onDestroy clears it so the next finish builds a
        // new one.
        if (finishAnimator == null) {
            finishAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
                    .setDuration(100)
                    .doOnEnd {
                        visibility = View.GONE
                    }
        }
        finishAnimator!!.start()
        // The bar is told to finish as soon as the fade starts, not when it ends.
        progressBar?.finish()
    }

    /**
     * 初始化动画
     */
    fun initMyProgress() {
        progressBar?.initMyProgress()
    }

    /**
     * 页面销毁
     */
    fun onDestroy() {
        visibility = View.GONE
        progressBar?.onDestroy()
        finishAnimator?.cancel()
        finishAnimator = null
    }

    /**
     * 绘制进度动画
     */
    fun restart() {
        // The fade is cancelled first, so alpha and visibility are set after it.
        finishAnimator?.cancel()
        alpha = 1f
        visibility = View.VISIBLE
        progressBar?.restart()
    }
}
