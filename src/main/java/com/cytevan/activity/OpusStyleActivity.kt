/*
 * A keyword landing page with two tabs, one for images and one for courses, each tab a fragment
 * built for the keyword taken from the launch intent. It can be opened through goActivity or
 * through the route declared on the class. Entry and exit are tracked with the keyword in an extra
 * parameter map. initView builds the tab list, binds the title indicator to the pager at the first
 * tab, and installs the pager adapter filled from the same tabs. initData does nothing.
 */
package com.cytevan.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.view.View

import androidx.collection.ArrayMap

import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate
import com.cytevan.core.business_center.activity.base.NewBaseActivity
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter
import com.cytevan.core.support.widgets.titleindicator.TabInfo
import com.cytevan.fragments.CourseListFragment
import com.cytevan.fragments.OpusListFragment
import com.cytevan.router.annotation.MJBRoute

import kotlinx.android.synthetic.main.activity_opus_style.*

@MJBRoute("lorroro://opus_style_search")
class OpusStyleActivity : NewBaseActivity() {

    companion object {
        private const val KEY_KEYWORD = "keyword"

        @JvmStatic
        fun goActivity(activity: Activity, keyword: String) {
            val intent = Intent(activity, OpusStyleActivity::class.java)
            intent.putExtra(KEY_KEYWORD, keyword)
            BaseActivity.startGoActivity(activity, intent)
        }
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_opus_style
    }

    override fun initLifecycleDelegate(): ActivityLifecycleDelegate {
        // Puts the keyword under a named key in the tracking map; the page parameter itself is an
        // empty string.
        val entraceMaker = ArrayMap<String, String?>()
        entraceMaker["款式名"] = keyword
        return EnterOutEventDelegate("首页款式落地页", "", entraceMaker)
    }

    private val opusViewPagerAdapter: MJBFragmentPagerAdapter by  lazy(LazyThreadSafetyMode.NONE) {
        MJBFragmentPagerAdapter(supportFragmentManager)
    }

    // Read from the launch intent on first use; null when the page was started without the extra.
    private val keyword: String? by  lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(KEY_KEYWORD)
    }

    // Filled once in initView; the indicator and the pager adapter both read this same list.
    private val tabs = ArrayList<TabInfo>()

    override fun initView() {

        findViewById<View>(R.id.toolbar)

        setTitle(keyword)

        // When the keyword is null, no fragment is built and the tab gets null instead.
        val opusListFragment = keyword?.let {
            OpusListFragment.newInstance(it)
        }

        val courseListFragment = keyword?.let {
            CourseListFragment.newInstance(it)
        }

        // Tab indices 0 and 1 match their order in the list, and the indicator starts at 0.
        tabs.add(TabInfo(0, "美图", opusListFragment))
        tabs.add(TabInfo(1, "教程", courseListFragment))

        viewTitleIndicator?.apply {
            setStroke(Paint.Join.BEVEL, Paint.Cap.BUTT)
            init(0, tabs, viewPagerOpus)
        }

        viewPagerOpus?.apply {
            // setTabInfos returns the adapter itself, so it can be filled and assigned in one
            // step.
            adapter = opusViewPagerAdapter.setTabInfos(tabs)
        }
    }

    override fun initData() {
    }


}
