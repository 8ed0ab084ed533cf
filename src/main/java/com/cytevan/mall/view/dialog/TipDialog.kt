/*
 * Shows a titled tip dialog whose body comes from an online config value under tipOnlineKey, with
 * a string resource as the default. The constructor builds the whole view, so the title and tip
 * are fixed at creation, and the single button only dismisses. show() does nothing while the host
 * activity is finishing or the dialog is already visible.
 */
package com.cytevan.mall.view.dialog

import android.app.Activity
import android.app.Dialog
import android.text.method.ScrollingMovementMethod
import android.widget.TextView
import androidx.annotation.StringRes
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.mall.R

class TipDialog : Dialog {

    private val hostContext: Activity
    private var tvTitle: TextView? = null
    private var tvTip: TextView? = null
    private var tvButton: TextView? = null
    @StringRes
    private val titleResId: Int
    @StringRes
    private val defaultTipResId: Int
    private val tipOnlineKey: String

    constructor (hostContext: Activity, titleResId: Int, tipOnlineKey: String, defaultTipResId: Int): super(hostContext, R.style.SimpleDialog) {
        this.hostContext = hostContext
        this.titleResId = titleResId
        this.tipOnlineKey = tipOnlineKey
        this.defaultTipResId = defaultTipResId

        setContentView(R.layout.dialog_tip)
        tvTitle = findViewById(R.id.tvTitle)
        tvTip = findViewById(R.id.tvTip)
        tvButton = findViewById(R.id.tvSubmit)
        tvTitle?.setText(titleResId)
        // Lets a long tip scroll inside the text view instead of being cut off.
        tvTip?.movementMethod = ScrollingMovementMethod()
        // The default string is resolved up front even when the config already holds a value for
        // the key.
        val content = OnlineConfigUtil.getParams(hostContext, tipOnlineKey, XResourcesUtil.getString(defaultTipResId))
        tvTip?.text = content

        tvButton?.setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        // Avoids attaching a dialog window to an activity that is going away, and avoids calling
        // show twice.
        if (!hostContext.isFinishing) {
            if (isShowing()) {
                return
            }
            super.show()
        }
    }

}
