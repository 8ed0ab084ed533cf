/*
 * Shows a guide with a title, a description, an image and a submit button that closes it. Each
 * dismissal stores true in shared preferences, keyed by the host activity's class name.
 */
package com.cytevan.core.business_center.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.BaseDialog
import com.cytevan.core.support.utils.XSharePreferencesUtil

class GuideDialog(activity: Activity, title:String, desc:String, imgResourceId: Int) : BaseDialog(activity, R.style.MyDialog) {

    init {
        // These lookups require the dialog_guide layout from createContentView to be the content
        // view by the time init runs.
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvInfo).text = desc
        findViewById<ImageView>(R.id.iv).setImageResource(imgResourceId)
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            dismiss()
        }
    }

    override fun createContentView(context: Context?): View {
        return View.inflate(this.context, R.layout.dialog_guide, null)
    }

    /**
     * Every call writes the flag after the base dismiss. For example, from an activity
     * com.x.MainActivity the key is "com.x.MainActivity".
     */
    override fun dismiss() {
        super.dismiss()
        val activityName = if(activity.javaClass != null) activity.javaClass.name else "guideDialog"
        XSharePreferencesUtil.putBoolean(activityName, true)
    }
}
