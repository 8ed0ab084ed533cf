/*
 * Shows a consent dialog for the user agreement and privacy policy and records acceptance as a
 * shared-preferences flag under KEY_PRIVACY_POLICY. openDialog shows it only while that flag is
 * unset and the activity is alive, and isConfirmedPrivacyPolicy reads the same flag. The init
 * block builds the message with two tappable, colored links that open each document in
 * SimpleWebActivity. It also wires the buttons: accepting sets the flag, and declining exits the
 * app.
 */
package com.cytevan.views.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.cytevan.activity.R
import com.cytevan.core.business_center.activity.SimpleWebActivity
import com.cytevan.core.business_center.widgets.BaseDialog
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.helper.AppContextHelper

class PrivacyPolicyDialog(context: Context) :
        BaseDialog(context, R.style.PrivacyPolicyDialog) {
    companion object {
        /**
         * The flag is read with a default of false, so changing this key string makes every user
         * see the dialog again.
         */
        private const val KEY_PRIVACY_POLICY = "KEY_PRIVACY_POLICY_8.1.7"

        @JvmStatic
        fun create(activity: Activity): Dialog {
            return PrivacyPolicyDialog(activity)
        }

        fun isConfirmedPrivacyPolicy(): Boolean {
            return XSharePreferencesUtil.getBoolean(KEY_PRIVACY_POLICY, false)
        }

        @JvmStatic
        fun openDialog(activity: Activity?): Boolean {
            if (activity == null || activity.isFinishing) {
                return false
            }
            val result = XSharePreferencesUtil.getBoolean(KEY_PRIVACY_POLICY, false)
            if (result) {
                return false
            }
            create(activity).show()
            return true
        }
    }

    init {
        val tvContent: TextView = contentView.findViewById(R.id.tvContent)
        // Clearing first matters because every later step appends, joining plain strings and spans
        // in order into one text.
        tvContent.text = ""
        tvContent.append("为了加强对您个人信息的保护，根据最新法律法规要求，我们更新了隐私政策，请您仔细阅读并确认“")

        val userAgreement = SpannableString("《用户协议》")
        userAgreement.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                if (activity != null) {
                    activity?.run {
                        SimpleWebActivity.start(this, "用户协议", "https://m.vendor.example/h5page/2429.html")
                    }
                }
            }
        }, 0, userAgreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        userAgreement.setSpan(ForegroundColorSpan(XResourcesUtil.getColor(com.lorroro.im.R.color.blue_02e88e9)), 0, userAgreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvContent.append(userAgreement)
        tvContent.append("及")

        val privacyPolicy = SpannableString("《隐私政策》")

        privacyPolicy.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                if (activity != null) {
                    activity?.run {
                        SimpleWebActivity.start(this, "隐私政策", "https://m.vendor.example/h5page/2428.html")
                    }
                }
            }
        }, 0, privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        privacyPolicy.setSpan(ForegroundColorSpan(XResourcesUtil.getColor(com.lorroro.im.R.color.blue_02e88e9)), 0, privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvContent.append(privacyPolicy)
        // Without LinkMovementMethod the ClickableSpans are drawn, but taps on them never reach
        // onClick.
        tvContent.movementMethod = LinkMovementMethod.getInstance()

        contentView.findViewById<TextView>(R.id.tvClose).setOnClickListener {
            this@PrivacyPolicyDialog.dismiss()
            // Declining leaves the flag false, so the next openDialog call shows the dialog again.
            AppContextHelper.businessApp().appExit()
        }

        contentView.findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // The flag is written before dismissing, so code reacting to the dismissal already
            // sees isConfirmedPrivacyPolicy return true.
            XSharePreferencesUtil.putBoolean(KEY_PRIVACY_POLICY, true)
            this@PrivacyPolicyDialog.dismiss()
        }
    }

    override fun createContentView(context: Context): View {
        return View.inflate(context, R.layout.dialog_privacy_policy, null)
    }
}
