/*
 * Shows why a payment failed, appending the reason to fixed text. Close only dismisses. Submit
 * dismisses and then calls CallBack.rePay so the host can start the payment again.
 */
package com.cytevan.core.business_center.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.BaseDialog

class CoursePayOnFailDialog(activity: Activity, reason: String, callBack: CallBack) : BaseDialog(activity, R.style.SimpleDialog){ override fun createContentView(context: Context?): View = View.inflate(this.context, R.layout.dialog_course_pay_on_fail, null)
    init {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvDesc).text = "抱歉，支付失败了，失败原因：$reason"

        // Dismissing before rePay lets the host open a new pay dialog without this one still
        // showing.
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            dismiss()
            callBack.rePay()
        }
    }
    interface CallBack {
        fun rePay()
    }
}
