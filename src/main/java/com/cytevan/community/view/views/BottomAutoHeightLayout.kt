/*
 * A keyboard-replacement panel built on AutoHeightLayout. It inflates view_bottom_keyboard and
 * caps its parent height at the screen height minus the status bar height. A space view follows
 * the soft keyboard: it is shown when the keyboard pops, hidden when it closes, and resized to
 * each reported keyboard height.
 */
package com.cytevan.community.view.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.cytevan.community.R
import com.cytevan.core.business_center.widgets.keyboard.AutoHeightLayout
import com.cytevan.core.support.utils.XScreenUtil

import kotlinx.android.synthetic.main.view_bottom_keyboard.view.*

/**
 * Description: 键盘替代布局
 */
class BottomAutoHeightLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleRes: Int = 0
) :
        AutoHeightLayout(context, attrs, defStyleRes) {
    init {
        inflate(context, R.layout.view_bottom_keyboard, this)
        updateMaxParentHeight(XScreenUtil.getScreenHeight() - XScreenUtil.getStatusHeight())
    }

    override fun onSoftClose() {
        super.onSoftClose()
        space.visibility = View.GONE
    }

    override fun onSoftKeyboardHeightChanged(keyboardHeight: Int) {
        // Skips reassigning layout params, and the layout request that goes with it, when the
        // height has not changed.
        if (space.height != keyboardHeight) {
            space.layoutParams = space.layoutParams.apply {
                height = keyboardHeight
            }
        }
    }

    // The super call runs first so the base layout handles the pop before the space view becomes
    // visible.
    override fun onSoftPop(height: Int) {
        super.onSoftPop(height)
        space.visibility = View.VISIBLE
    }
}
