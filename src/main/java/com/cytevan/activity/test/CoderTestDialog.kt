/*
 * Builds a full-screen, bottom-anchored dialog showing the dialog_coder_test layout in the
 * CommentDialog style. create() constructs the dialog and then sets up its window: gravity, size,
 * decor padding, window flags and keyboard mode. Calling the constructor alone skips all of that
 * window setup, and if the dialog has no window, create() returns it unconfigured.
 */
package com.cytevan.activity.test

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.cytevan.activity.R
import com.cytevan.core.business_center.widgets.BaseDialog
import kotlin.jvm.JvmStatic

class CoderTestDialog(context: Context) : BaseDialog(context, R.style.CommentDialog) {

    override fun createContentView(context: Context?): View {
        // Inflated with no parent, so the layout_ attributes on the layout's root are not applied;
        // the window size set in create() decides the size.
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_coder_test, null)
        return view;
    }

    override fun show() {
        super.show()
    }

    companion object {
        @JvmStatic
        fun create(context: Context): CoderTestDialog {
            val dialog = CoderTestDialog(context)
            //设置属性
            val window: Window? = dialog.window
            window?.run {
                val layoutParams: WindowManager.LayoutParams = attributes
                layoutParams.gravity = Gravity.BOTTOM
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                // Writing attributes back applies the changed gravity and size to the window.
                attributes = layoutParams
                decorView.setPadding(0, 0, 0, 0)
                //清除
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_FULLSCREEN)
                // Keeps the status bar shown while the window lays out over the whole screen
                // within the decor insets.
                addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)
                addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            return dialog
        }
    }


}
