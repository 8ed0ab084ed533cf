/*
 * Index screen for the study group section. It supplies its layout and action bar title and loads
 * nothing in initData. It can be opened through its route or through goActivity.
 */
package com.cytevan.education.view.activity

import android.app.Activity
import android.content.Intent
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.activity.base.NewBaseActivity
import com.cytevan.education.R
import com.cytevan.router.annotation.MJBRoute

@MJBRoute("lorroro://education/tie/index")
class YanXiSheIndexActivity : NewBaseActivity()
{
    override fun onCreateViewLayoutId(): Int = R.layout.activity_yan_xi_she_index

    override fun initView()
    {
        supportActionBar?.title = "研习社"
    }

    override fun initData()
    {
    }

    companion object
    {
        // Marked static for Java callers. It builds an explicit intent for this screen and starts
        // it through BaseActivity.startGoActivity from the given activity.
        @JvmStatic fun goActivity(activity: Activity)
        {
            BaseActivity.startGoActivity(activity, Intent(activity, YanXiSheIndexActivity::class.java))
        }
    }
}
