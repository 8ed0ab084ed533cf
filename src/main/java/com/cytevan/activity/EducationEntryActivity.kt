package com.cytevan.activity

import android.content.Intent
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.activity.SubscribeNewIntent
import com.cytevan.fragments.EducationNavigationFragment

/**
 * The education home on a screen of its own (lorroro://atest_course_index, the course tags' entry):
 * the education navigation, opened on the tab of the "cursor" extra (0, course recommend, when
 * none is given).
 */
class EducationEntryActivity : BusinessBaseActivity() {

    override fun onCreateViewLayoutId(): Int = R.layout.activity_entry_container

    override fun findViewByIds() {}

    override fun initListener() {}

    override fun initAllData() {
        // After recreation the restored fragment stays; no second one is added.
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, EducationNavigationFragment.newInstance(intent.getIntExtra("cursor", 0), false, 0))
                .commitAllowingStateLoss()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A later route to this screen switches the navigation's tab.
        (supportFragmentManager.findFragmentById(R.id.fl_container) as? SubscribeNewIntent)?.onRouteNewIntent(intent)
    }
}
