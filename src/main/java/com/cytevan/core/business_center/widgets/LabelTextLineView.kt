/*
 * A single-line AutoFlowLayout that shows up to MAX_COUNT text labels. Init reads item styling
 * from the LabelTextLineView attributes, clears any children, sets spacing, single-line mode and
 * no overflow, then prebuilds that many hidden TextViews. setData reuses these views: the first
 * labels are shown, the rest are cleared and hidden, and labels past the prebuilt count are
 * dropped. Item taps reach the lambda given to setOnItemClickListener only when the isClickable
 * attribute is true.
 */
package com.cytevan.core.business_center.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widgets.AutoFlowLayout

class LabelTextLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0)
    : AutoFlowLayout(context, attrs, defStyleRes) {

    /**
     * Init overwrites this and itemHeight with attribute values, using the same dimensions as
     * defaults.
     */
    private var itemTextSpSize: Float = XResourcesUtil.getDimension(R.dimen.sp11)
    private var itemHeight: Int = XResourcesUtil.getDimensionPixelSize(R.dimen.dp20)
    private var itemTextColor: Int = 0
    private var itemPaddingLeft: Int = 0
    private var itemPaddingRight: Int = 0
    /**
     * 0 comes from a missing backgroundResourceId attribute. setBackgroundResource(0) then leaves
     * items without a background.
     */
    private var itemBgResId: Int = 0
    private var isItemClickable: Boolean = false

    companion object {
        private const val MAX_COUNT: Int = 10
    }

    init {
        // The constructor's third argument is passed as the default style attribute, with no
        // default style resource.
        val array = context.obtainStyledAttributes(attrs, R.styleable.LabelTextLineView, defStyleRes, 0)

        itemTextColor = array.getColor(R.styleable.LabelTextLineView_textColor, XResourcesUtil.getColor(R.color.black))
        itemTextSpSize = array.getDimension(R.styleable.LabelTextLineView_textSize, XResourcesUtil.getDimension(R.dimen.sp11))
        itemPaddingLeft = array.getDimensionPixelOffset(R.styleable.LabelTextLineView_paddingLeft, XResourcesUtil.getDimensionPixelSize(R.dimen.dp5))
        itemPaddingRight = array.getDimensionPixelOffset(R.styleable.LabelTextLineView_paddingRight, XResourcesUtil.getDimensionPixelSize(R.dimen.dp5))
        itemBgResId = array.getResourceId(R.styleable.LabelTextLineView_backgroundResourceId, 0)
        itemHeight = array.getDimensionPixelOffset(R.styleable.LabelTextLineView_height, XResourcesUtil.getDimensionPixelSize(R.dimen.dp20))
        isItemClickable = array.getBoolean(R.styleable.LabelTextLineView_isClickable, false)
        array.recycle()

        // setData casts every child to TextView, so only the prebuilt TextViews may sit in this
        // layout.
        removeAllViews()

        setItemSpacing(XResourcesUtil.getDimensionPixelSize(context, R.dimen.dp5))
        setSingleLine(true)
        setOverflow(false)

        for (i in 1..MAX_COUNT) {
            addView(createTextView())
        }

    }

    /**
     * Reads the styled fields, so it must run after the attributes are read in init.
     */
    private fun createTextView(): TextView {
        val view = TextView(context)

        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight)
        view.setBackgroundResource(itemBgResId)
        view.setPadding(itemPaddingLeft, 0, itemPaddingRight, 0)
        view.setTextColor(itemTextColor)
        // getDimension has already converted sp to pixels, so the size is applied as raw pixels to
        // avoid scaling it twice.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSpSize)
        view.gravity = Gravity.CENTER_VERTICAL
        view.setSingleLine(true)
        view.setIncludeFontPadding(false)
        view.visibility = GONE

        return view
    }

    /**
     * 数据源
     */
    fun setData(labels: List<String>?) {
        // Null or empty input hides the whole view and leaves the children as they were.
        if (labels.isNullOrEmpty()) {
            visibility = GONE
        } else {
            visibility = View.VISIBLE

            var i = 0
            // Bounded by both sizes. For example, 12 labels fill indices 0 to 9 and drop two,
            // while 3 labels fill 0 to 2 and the next loop hides 3 to 9.
            while (i < labels.size && i < childCount) {
                (getChildAt(i) as TextView).let {
                    it.text = labels[i]
                    it.visibility = View.VISIBLE

                    // Each click lambda captures its own copy of the index.
                    val position = i
                    // The listener field is read at tap time, so a listener registered after
                    // setData still receives taps.
                    if (isItemClickable) it.setOnClickListener { itemClickListener?.onItemClick(position) }
                }
                ++i
            }

            while (i < childCount) {
                (getChildAt(i) as TextView).let {
                    it.text = ""
                    it.visibility = View.GONE
                    it.isClickable

                    // Hidden items lose their click listeners so stale indices cannot fire.
                    it.setOnClickListener(null)
                }
                ++i
            }

        }
    }

    private var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Wraps the lambda in an OnItemClickListener and replaces any earlier one.
     */
    fun setOnItemClickListener(action: (position: Int) -> Unit) {
        itemClickListener = object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                action.invoke(position)
            }
        }
    }
}
