/*
 * Popup window sized to its content that shows a toast whenever its inflated layout is tapped.
 */
package com.cytevan.views.popupwindows

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow

import com.cytevan.activity.R
import com.cytevan.core.support.utils.XToastUtil

class CoderTestPopupWindow(context: Context) : PopupWindow(context) {

    init {
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        // Unfocusable, so the popup does not take input focus from the window beneath it.
        isFocusable = false
        // Inflating with a null parent drops the layout root's own layout parameters, so the size
        // set above applies.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_coder_test, null)
        contentView.setOnClickListener {
            XToastUtil.showToast("点击！！")
        }
    }
}
