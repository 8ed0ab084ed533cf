/*
 * Second identity step: shows a title and sub-options passed through the intent, lets the user
 * pick one and posts it with the first-step option through the presenter. A pick clears earlier
 * highlights, marks the tapped view and shows the submit button. Submitting opens a progress
 * dialog that both presenter callbacks dismiss. On success, register mode continues to user
 * recommendations; otherwise a stored identity of 4 opens the shop authentication dialog. The
 * screen then sets RESULT_OK and finishes.
 */
package com.cytevan.core.business_center.activity.user

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.activity.ShopAuthenticationDialogActivity
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.presenters.SelectIdentityItemPresenter
import com.cytevan.core.business_center.presenters.SelectIdentityItemProtocol
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.IdentityInfoItemView
import com.cytevan.core.business_center.widgets.MJBToolbar
import core.support.unsafeLazy

class SelectIdentityItemActivity : NewBaseMvpActivity<SelectIdentityItemPresenter>(), SelectIdentityItemProtocol.View {

    private val identityTitle: String? by unsafeLazy { intent.getStringExtra("IDENTITY_TITLE") }
    private val items: Array<String>? by unsafeLazy { intent.getStringArrayExtra("IDENTITY_ITEMS") }
    private val firstOption: String? by unsafeLazy { intent.getStringExtra("IDENTITY_FIRSTOPTION") }
    private val isRegister: Boolean by unsafeLazy { intent.getBooleanExtra("IDENTITY_IS_REGISTER", false) }
    /**
     * Stays null until an option is tapped.
     */
    var secondOption: String? = null

    companion object {

        @JvmStatic
        fun goActivity(activity: Activity, title: String, firstOption: String, items: Array<String>, isRegister: Boolean = false) {
            activity.startActivity(Intent(activity, SelectIdentityItemActivity::class.java).apply {
                FillIntent.fillIntentArguments(this,
                        "IDENTITY_TITLE" to title,
                        "IDENTITY_FIRSTOPTION" to firstOption,
                        "IDENTITY_ITEMS" to items,
                        "IDENTITY_IS_REGISTER" to isRegister
                )
            })
        }
    }

    override fun initView() {
        (mToolbar as? MJBToolbar)?.showLine(false)
        mToolbar.visibility = if (isRegister) View.GONE else View.VISIBLE
        val vIdentityInfo = findViewById<IdentityInfoItemView>(R.id.vIdentityInfo)
        // A missing title becomes empty text and missing items an empty list.
        vIdentityInfo.setTitle(identityTitle ?: "")
        vIdentityInfo.setOptions(items?.toList() ?: emptyList())
        vIdentityInfo.setOptionsSelectListener { _, option, view ->
            vIdentityInfo.clearItemSelect()
            secondOption = option
            view.isSelected = true
            findViewById<TextView>(R.id.tvSubmit).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            showProgressDialogMessage("提交中")
            // A missing first or second option is sent as an empty string.
            presenter.postOptions(firstOption ?: "", secondOption ?: "")
        }
    }

    override fun initPresenter() = SelectIdentityItemPresenter(this)

    override fun onCreateViewLayoutId() = R.layout.activity_select_identity_item

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back presses are consumed, so the user leaves only by submitting successfully.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onPostOptionsSuccess() {
        dismissProgressDialog()
        // Register mode always goes on to recommendations; otherwise the next screen depends on
        // the identity held in the stored user data.
        if (isRegister) {
            UserRecommendActivity.goActivity(mActivity)
        } else {
            val userData = UserDataUtil.getInstance().userData
            if (userData.identity == 4) {
                ShopAuthenticationDialogActivity.goActivity(mActivity)
            }
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * On failure only the dialog closes; the selection stays, so the user can submit again.
     */
    override fun onPostOptionsFail() {
        dismissProgressDialog()
    }
}
