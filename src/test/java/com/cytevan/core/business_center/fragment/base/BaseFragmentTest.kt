/*
 * Adds a minimal BaseFragment subclass to a FragmentActivity, clears the log and pauses the
 * activity. It then expects exactly one line under the MobclickAgent tag, naming the activity's
 * class rather than the fragment's.
 */
package com.cytevan.core.business_center.fragment.base

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The fragments' base: the statistics tool is told when a page goes away. */
@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {

    class Page : BaseFragment() {
        /**
         * Every hook does nothing and the view is an empty FrameLayout, so only the base class's
         * own lifecycle work runs.
         */
        override fun findIdByView(mView: View) {}
        override fun initAllData() {}
        override fun setOnListener() {}
        override fun onCreateViewLayoutId(savedInstanceState: Bundle?) = 0
        override fun onCreateViewLayoutView(savedInstanceState: Bundle?): View = FrameLayout(requireContext())
    }

    @Test
    fun aPausedPageIsReportedAsPaused() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, Page()).commitNow()
        // Cleared after setup, so only lines logged by the pause are compared.
        ShadowLog.clear()

        controller.pause()

        assertEquals(listOf("not sent (no analytics service here): pause " + FragmentActivity::class.java.name),
            ShadowLog.getLogsForTag("MobclickAgent").map { it.msg })
    }
}
