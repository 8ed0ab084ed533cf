/*
 * A centered text tab whose color comes from a state-list selector and whose text size grows from
 * 16sp to 17sp while it is selected.
 */
package com.cytevan.extra.activity.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatTextView
import com.cytevan.activity.R
import com.cytevan.core.support.utils.XCompat

/**
 * 带标题的tab item view
 */
class LabelTabItemView: AppCompatTextView {

    constructor(context: Context): super(context) {
        gravity = Gravity.CENTER
        // The color state list picks the label color from the view's selected state, so
        // setSelected never has to recolor the text itself.
        setTextColor(XCompat.getColorStateList(context, R.color.selector_main_tab_label_color))
        // The float overload of setTextSize uses sp units; 16 matches the unselected size chosen
        // in setSelected.
        setTextSize(16F)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        gravity = Gravity.CENTER
        setTextColor(XCompat.getColorStateList(context, R.color.selector_main_tab_label_color))
        setTextSize(16F)
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        gravity = Gravity.CENTER
        setTextColor(XCompat.getColorStateList(context, R.color.selector_main_tab_label_color))
        setTextSize(16F)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        // For example, selecting a tab raises its label to 17sp, and deselecting returns it to
        // 16sp.
        val labelTextSize = if (selected) 17F else 16F
        setTextSize(labelTextSize)
    }
}
