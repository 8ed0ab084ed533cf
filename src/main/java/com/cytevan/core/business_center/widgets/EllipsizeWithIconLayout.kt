package com.cytevan.core.business_center.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.XImageLoader

/**
 * A one-line text followed by a small icon (a verified-name badge): the text is cut with "…" so
 * that the icon always stays visible right after it. Without an icon url the icon is hidden.
 */
class EllipsizeWithIconLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val textView = TextView(context).apply {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }
    private val iconView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        visibility = GONE
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val iconSize = XDensityUtil.dp2px(14f)
        addView(iconView, LayoutParams(iconSize, iconSize).apply { leftMargin = XDensityUtil.dp2px(4f) })
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    fun setImageUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            iconView.visibility = GONE
        } else {
            iconView.visibility = VISIBLE
            XImageLoader.get().show(iconView, url)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The text may take what the icon leaves of the width.
        val iconWidth = if (iconView.visibility == GONE) 0 else
            (iconView.layoutParams as LayoutParams).let { it.width + it.leftMargin }
        val available = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight - iconWidth
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && available > 0) {
            textView.maxWidth = available
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
