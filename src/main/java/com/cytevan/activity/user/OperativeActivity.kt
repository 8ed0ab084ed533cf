/*
 * Operations screen titled "运营" with two rows, each opening a review screen. goActivity starts it
 * through BaseActivity.startGoActivity. The layout comes from onCreateViewLayoutId, and
 * initAllData sets the title and attaches the row click handlers.
 */
package com.cytevan.activity.user

import android.app.Activity
import android.content.Intent
import android.view.View
import com.cytevan.activity.AdaminNotauditActivity
import com.cytevan.activity.R
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.activity.base.BaseActivity
import kotlin.jvm.JvmStatic

/**
 * 运营
 */
class OperativeActivity : BusinessBaseActivity() {

    companion object{

        @JvmStatic
        fun goActivity(activity: Activity) {
            val intent = Intent(activity, OperativeActivity::class.java)
            BaseActivity.startGoActivity(activity, intent)
        }
    }


    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_operative
    }

    override fun findViewByIds() {
    }

    override fun initAllData() {
        title = "运营"

        // rlOpus and rlSvideo must exist in activity_operative and the layout must already be set;
        // otherwise findViewById returns null and this call throws.
        findViewById<View>(R.id.rlOpus).setOnClickListener {
            AdaminNotauditActivity.goActivity(this)
        }

        findViewById<View>(R.id.rlSvideo).setOnClickListener {
            SvideoApprovalActivity.goActivity(this)
        }
    }

    override fun initListener() {
    }
}
