/*
 * A clickable guide box that inflates layout_guide_box and shows a background, icon, title and
 * optional description from a GuideBoxBean. setData stores the route, position and tips that the
 * click handler later reads. On click it navigates, records the tips in shared preferences, and
 * then calls the after-click listener, in that order. Height is set to a quarter of the screen
 * width in init, in onFinishInflate and on each setData.
 */
package com.cytevan.core.business_center.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.domain.bean.GuideBoxBean
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.utils.showBackground
import com.cytevan.core.support.widget.show
import core.support.unsafeLazy

class GuideBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val ivIcon by unsafeLazy { findViewById<ImageView>(R.id.ivIcon) }
    private val tvTitle by unsafeLazy { findViewById<TextView>(R.id.tvTitle) }
    private val tvDesc by unsafeLazy { findViewById<TextView>(R.id.tvDesc) }

    private var route: String = ""
    private var position: String = ""
    private var tips: String = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_guide_box, this, true)
        setOnClickListener {
            // An empty route is passed on as null rather than as an empty string.
            val routeUrl = route.takeIf { url -> url.isNotEmpty() }
            val activity = XViewUtil.getContextActivity(context)
            // Navigation happens only when the view's context resolves to an activity. Otherwise
            // the click still records tips and notifies the listener.
            if (activity != null) RouteProxy.goActivity(activity, routeUrl)

            // Written only when both tips and position are non-empty. For example, position "home"
            // stores the tips under "GUIDE_BOX_KEY:home".
            if (tips.isNotEmpty() && position.isNotEmpty()) XSharePreferencesUtil.put("GUIDE_BOX_KEY:" + position, tips)

            afterClickListener?.onClick(it)
        }
        // layoutParams is null until the view has been given layout params, and then the safe call
        // skips. onFinishInflate and setData call this again.
        adjustHeight()
    }

    /**
     * 调整高度
     */
    private fun adjustHeight() {
        // 高度为屏幕宽度的 1/4
        layoutParams?.height = (XScreenUtil.getScreenWidth() * 1f / 4).toInt()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        adjustHeight()
    }

    /**
     * 设置数据
     */
    fun setData(bean: GuideBoxBean) {
        // An empty background or icon leaves the one already shown untouched, so a reused box can
        // keep an older image.
        bean.background.takeIf { it.isNotEmpty() }?.let { showBackground(it) }
        bean.icon.takeIf { it.isNotEmpty() }?.run { ivIcon.show(this) }
        tvTitle.text = bean.title
        with(tvDesc) {
            // An empty description hides the line instead of showing blank space.
            if (bean.description.isNotEmpty()) {
                text = bean.description
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        route = bean.appRoute
        position = bean.position
        tips = bean.tips

        adjustHeight()
    }

    /**
     * Null until setOnAfterClickListener is called. While null, clicks run without a callback.
     */
    private var afterClickListener: OnClickListener? = null

    /**
     * 点击处理完成之后的回调
     */
    fun setOnAfterClickListener(listener: OnClickListener) {
        afterClickListener = listener
    }
}
