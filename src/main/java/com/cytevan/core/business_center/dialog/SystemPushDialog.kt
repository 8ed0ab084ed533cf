/*
 * Shows a dialog asking the user to enable push notifications when they are not allowed, with a
 * close icon, a decline button and a button to the app settings. Closing or declining stores the
 * current time, and openDialog suppresses the dialog for 30 days after that stamp.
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
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.XViewUtil
import kotlin.jvm.JvmStatic

class SystemPushDialog(context: Context) :BaseDialog(context,R.style.SimpleDialog) {

    init {
        XViewUtil.expandViewTouchDelegate(contentView.findViewById<ImageView>(R.id.ivClose),XDensityUtil.dp2px(20F))
        contentView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // Both close and decline stamp the time. Opening settings does not, so the next
            // openDialog rechecks the permission instead of waiting.
            XSharePreferencesUtil.putLong(KEY_CLOSE_TIME,System.currentTimeMillis())
            dismiss()
        }

        contentView.findViewById<TextView>(R.id.tvDisable).setOnClickListener {
            XSharePreferencesUtil.putLong(KEY_CLOSE_TIME,System.currentTimeMillis())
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
        return View.inflate(context, R.layout.dialog_system_push,null)
    }

    override fun dismiss() {
        super.dismiss()
    }

    companion object {

        private const val KEY_CLOSE_TIME = "KEY_CLOSE_TIME"

        @JvmStatic
        fun openDialog(activity: Activity?): Boolean {
            if (activity?.isFinishing == false) {
                val allowed = XAppUtil.allowedPush(activity)
                if (allowed) {
                    return false
                }

                val time = XSharePreferencesUtil.getLong(KEY_CLOSE_TIME,0L)

                // Elapsed milliseconds are cut to whole seconds and compared with 2,592,000 (30
                // days). A close 10 days ago gives 864,000, so the method returns false. With no
                // stamp, the default 0 makes the elapsed time huge, so the dialog shows.
                if ((System.currentTimeMillis() - time) / 1000 < 60 * 60 * 24 * 30) {
                    return false
                }

                SystemPushDialog(activity).show()
                return true
            }
            return false
        }

    }

}
