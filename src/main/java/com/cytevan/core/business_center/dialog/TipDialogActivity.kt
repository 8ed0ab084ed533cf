/*
 * Shows a full-screen, dialog-styled screen with a title, a body text and one button, all taken
 * from the extras of the launching Intent. Callers start it through goActivity, which stores the
 * three strings under private keys. The lazy fields read those strings back when initView fills
 * the views. Tapping the button or the lytDialog layout finishes the activity.
 */
package com.cytevan.core.business_center.dialog

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.activity.base.NewBaseActivity
import com.cytevan.core.business_center.utils.StatusBarUtil

class TipDialogActivity : NewBaseActivity() {

    /**
     * A missing extra falls back to an empty string, so the view shows blank text rather than
     * receiving null.
     */
    private val dialogTitle by lazy { intent.getStringExtra(INTENT_KEY_TITLE) ?: "" }
    private val dialogContent by lazy { intent.getStringExtra(INTENT_KEY_CONTENT) ?: "" }
    private val dialogButtonText by lazy { intent.getStringExtra(INTENT_KEY_BUTTON_TEXT) ?: "" }

    override fun onCreateViewLayoutId() = R.layout.activity_tip_dialog

    override fun initView() {
        // The full-screen flag together with a transparent status bar colour lets the layout draw
        // behind the status bar area.
        setLayoutFullScreenFlag(true)
        StatusBarUtil.setStatusBarMode(this,false)
        StatusBarUtil.setStatusBarColorResource(this,R.color.transparent)
        findViewById<TextView>(R.id.tvTitle).text = dialogTitle
        findViewById<TextView>(R.id.tvContent).text = dialogContent
        // Clicks on lytDialog also call finish, so touching that layout closes the screen just as
        // the button does.
        findViewById<ConstraintLayout>(R.id.lytDialog).setOnClickListener { finish() }
        findViewById<Button>(R.id.btnConfirm).text = dialogButtonText
        findViewById<Button>(R.id.btnConfirm).setOnClickListener { finish() }
    }

    override fun initData() {
    }

    companion object {
        /**
         * These keys link goActivity to the lazy fields, so renaming one without the other leaves
         * the text empty.
         */
        private const val INTENT_KEY_TITLE = "IntentKey_Title"
        private const val INTENT_KEY_CONTENT = "IntentKey_Content"
        private const val INTENT_KEY_BUTTON_TEXT = "IntentKey_ButtonText"

        /**
         * @param buttonText 按钮文字，默认：确定
         */
        @JvmOverloads
        @JvmStatic
        fun goActivity(context: Context, title: String, content: String, buttonText: String = "确定") {
            // Each call starts a new activity instance that carries its own copy of the three
            // strings.
            val intage = Intent(context, TipDialogActivity::class.java)
            intage.putExtra(INTENT_KEY_TITLE, title)
            intage.putExtra(INTENT_KEY_CONTENT, content)
            intage.putExtra(INTENT_KEY_BUTTON_TEXT, buttonText)
            context.startActivity(intage)
        }
    }
}
