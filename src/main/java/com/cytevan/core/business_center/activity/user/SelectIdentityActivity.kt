/*
 * Shows the first identity question and asks the presenter for its options, which come back
 * through onLoadOptionsSuccess and fill the same view. A tapped option's position goes to the
 * presenter. goActivity starts the screen for a result with request code 23, and the register flag
 * passed in the intent hides the toolbar. The back key is consumed, so the user cannot back out
 * without choosing.
 */
package com.cytevan.core.business_center.activity.user

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.presenters.SelectIdentityPresenter
import com.cytevan.core.business_center.presenters.SelectIdentityProtocol
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.views.IdentityInfoItemView
import com.cytevan.core.business_center.widgets.MJBToolbar
import core.support.unsafeLazy

class SelectIdentityActivity : NewBaseMvpActivity<SelectIdentityPresenter>(), SelectIdentityProtocol.View {

    /**
     * Read from the intent on first use; false when the extra is missing.
     */
    private val isRegister: Boolean by unsafeLazy { intent.getBooleanExtra("IDENTITY_IS_REGISTER", false) }

    companion object {

        @JvmStatic
        fun goActivity(activity: Activity, isRegister: Boolean = false) {
            activity.startActivityForResult(Intent(activity, SelectIdentityActivity::class.java).apply {
                FillIntent.fillIntentArguments(this, "IDENTITY_IS_REGISTER" to isRegister)
            }, 23)
        }
    }

    override fun initView() {
        (mToolbar as? MJBToolbar)?.showLine(false)
        mToolbar.visibility = if (isRegister) View.GONE else View.VISIBLE
        findViewById<IdentityInfoItemView>(R.id.vIdentityInfo).setTitle("你目前的情况是？")
        // Only the tapped position reaches the presenter; the option text and the view are
        // ignored.
        findViewById<IdentityInfoItemView>(R.id.vIdentityInfo).setOptionsSelectListener { position, _, _ -> presenter.selectOption(position) }
        presenter.loadOptions()
    }

    override fun initPresenter() = SelectIdentityPresenter(this)

    override fun onCreateViewLayoutId() = R.layout.activity_select_identity

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consuming the back key's down event keeps this screen open; all other keys get default
        // handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onLoadOptionsSuccess(options: List<String>) {
        findViewById<IdentityInfoItemView>(R.id.vIdentityInfo).setOptions(options)
    }
}
