/*
 * Counts down after a payment and then closes. show schedules the first tick one second later.
 * Each handler message lowers countDown, shows it, and either schedules the next tick or calls
 * CallBack.finish and dismisses. Dismissing early removes the pending ticks, so finish is not
 * called.
 */
package com.cytevan.core.business_center.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.BaseDialog

class CoursePayLoadingDialog(activity: Activity, private val callBack: CallBack) : BaseDialog(activity, R.style.SimpleDialog){
    override fun createContentView(context: Context?): View = View.inflate(this.context, R.layout.dialog_course_pay_loading, null)
    private var handler :Handler? = null
    /**
     * Starting at 5, the fifth tick (about five seconds after show) brings the value to 0 and
     * triggers finish.
     */
    private var countDown = 5

    init {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        // The no-argument Handler is bound to the looper of the thread that builds the dialog.
        handler = object : Handler() {
            override fun handleMessage(msg:Message) {
                super.handleMessage(msg)
                countDown -= 1
                findViewById<TextView>(R.id.tvCountDown)?.text = countDown.toString()
                if (countDown > 0){
                    sendEmptyMessageDelayed(0,1000)
                }else{
                    callBack.finish()
                    dismiss()
                }
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        handler?.removeCallbacksAndMessages(null)
    }

    override fun show() {
        super.show()
        handler?.sendEmptyMessageDelayed(0,1000)
    }
    interface CallBack {
        fun finish()
    }
}
