package com.cytevan.activity

import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.fragments.index.CommunityFragment

/**
 * The community home on a screen of its own (lorroro://atest_circle_index, the feed header's
 * community entry): the community fragment, with its back button shown.
 */
class CommunityEntryActivity : BusinessBaseActivity() {

    override fun onCreateViewLayoutId(): Int = R.layout.activity_entry_container

    override fun findViewByIds() {}

    override fun initListener() {}

    override fun initAllData() {
        // After recreation the restored fragment stays; no second one is added.
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, CommunityFragment.newInstance(true))
                .commitAllowingStateLoss()
        }
    }
}
