/*
 * Test button labelled "Coder测试" that opens MeActivity through MeActivity.goActivity when tapped;
 * with a null activity the tap does nothing.
 */
package com.cytevan.activity.test.buttoninterfaces

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.cytevan.activity.test.TestButtonInterface
import com.cytevan.extra.activity.me.MeActivity

class CoderTest : TestButtonInterface{

    /**
     * 测试按钮点击事件
     */
    @SuppressLint("NewApi")
    override fun onClick(activity: Activity?, v: View?) {
        activity?.apply {
            MeActivity.goActivity(this)
        }
    }

    override fun title(): String {
        return "Coder测试"
    }
}
