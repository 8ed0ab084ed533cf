/*
 * Sets up a dialog that sits at the bottom of the screen, full width and as tall as its content.
 * The window is styled in init, and the optional layout is applied in onCreate.
 */
package com.cytevan.core.business_center.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.annotation.LayoutRes
import com.cytevan.core.business_center.R

/**
 * Description: Dialog base
 */

open class BottomPopupDialog(context: Context, @LayoutRes val layoutResId: Int = -1) : Dialog(context, R.style.BottomDialogTheme) {

    /**
     * Clearing the decor view's padding and background lets the content reach both screen edges
     * with no theme frame showing around it.
     */
    init {
        window?.apply {
            decorView.apply {
                setPadding(0, 0, 0, 0)
                setBackgroundResource(R.color.transparent)
                layoutParams = WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            }

            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default of -1 means no layout is set here, so the caller or a subclass must call
        // setContentView itself.
        if (layoutResId != -1) {
            setContentView(layoutResId)
        }
    }
}
