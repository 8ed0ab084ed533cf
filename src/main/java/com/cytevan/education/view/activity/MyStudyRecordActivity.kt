/*
 * Screen for the user's study record. It supplies its layout and action bar title and loads
 * nothing in initData. It can be opened through its route or through goActivity.
 */
package com.cytevan.education.view.activity

import android.app.Activity
import android.content.Intent
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.activity.base.NewBaseActivity
import com.cytevan.education.R
import com.cytevan.router.annotation.MJBRoute

@MJBRoute("lorroro://my_study")
class MyStudyRecordActivity : NewBaseActivity()
{
    override fun onCreateViewLayoutId(): Int = R.layout.activity_my_study_record

    override fun initView()
    {
        supportActionBar?.title = "我的学习"
    }

    override fun initData()
    {
    }

    companion object
    {
        // Marked static for Java callers. It builds an explicit intent for this activity and
        // passes it, with the calling activity, to BaseActivity.startGoActivity.
        @JvmStatic fun goActivity(activity: Activity)
        {
            BaseActivity.startGoActivity(activity, Intent(activity, MyStudyRecordActivity::class.java))
        }
    }
}
