/*
 * Shows a dialog saying a location permission was refused, with a close icon and a button that
 * opens the app's settings screen. The companion openDialog shows it only for a live activity and
 * reports whether it did.
 */
package com.cytevan.core.business_center.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.BaseDialog
import com.cytevan.core.support.utils.XAppUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XViewUtil
import kotlin.jvm.JvmStatic

class RefuseLocationPermissionDialog(context: Context) :BaseDialog(context,R.style.SimpleDialog) {

    init {
        // Widens the close icon's touch area by 20dp, converted to pixels, so the small icon is
        // easier to hit.
        XViewUtil.expandViewTouchDelegate(contentView.findViewById<ImageView>(R.id.ivClose),XDensityUtil.dp2px(20F))
        contentView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        contentView.findViewById<TextView>(R.id.tvOpen).setOnClickListener {
            activity?.let{
                XAppUtil.goAppSetting(it)
            }
            dismiss()
        }
    }

    override fun createContentView(context: Context): View? {
        return View.inflate(context, R.layout.dialog_refuse_location_permission,null)
    }

    override fun dismiss() {
        super.dismiss()
    }

    companion object {

        @JvmStatic
        fun openDialog(activity: Activity?): Boolean {
            // A null activity makes the safe call yield null, which is not false, so both a null
            // and a finishing activity return false without showing anything.
            if (activity?.isFinishing == false) {
                RefuseLocationPermissionDialog(activity).show()
                return true
            }
            return false
        }

    }

}
