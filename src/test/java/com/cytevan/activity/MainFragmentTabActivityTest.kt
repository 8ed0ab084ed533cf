/*
 * Drives MainFragmentTabActivity under Robolectric and checks its tab host. The first test builds
 * the activity and reads each tab view's labels through a recursive text walk. It then clicks tab
 * views and compares the fragment found under the current tab tag with the expected class, and
 * reads the next started activity from the activity's shadow. The second test starts the activity
 * with a "cursor" extra and runs the main looper before checking which tab is selected. setUp runs
 * before each test, so the context helper and SDK setup are in place before any activity is built.
 */
package com.cytevan.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.widgets.FragmentTabHost
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.extra.activity.me.MeActivity
import com.cytevan.fragments.OpusIndexFragment
import com.cytevan.fragments.index.CourseTabFragment
import com.cytevan.fragments.index.HomeTabFragment
import com.cytevan.mall.fragment.MallIndexFragment
import com.cytevan.utils.SdkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The main tabs: five tab views in the tab bar; a tap on one of the first four shows its fragment, a
 * tap on "我的" opens MeActivity; a route's cursor selects its tab (lorroro://mall_index sends 2, the mall).
 */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTabActivityTest {

    @Before
    fun setUp() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
        // what the start (AppStartActivity) runs before the main tabs
        SdkManager.initSdkInFirstActivity()
    }

    /**
     * Collects the non-empty text of every TextView under v, depth first in child order, into one
     * list. The default argument creates that list once per top-level call, and each recursive
     * call passes the same list down.
     */
    private fun texts(v: View, out: MutableList<String> = mutableListOf()): MutableList<String> {
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    @Test
    fun fiveTabsEachShowsItsFragmentAndMeOpensMeActivity() {
        val activity = Robolectric.buildActivity(MainFragmentTabActivity::class.java).setup().get()
        val tabHost = activity.findViewById<FragmentTabHost>(android.R.id.tabhost)
        // the tab bar: one tab view a tab, in order
        val tabs = tabHost.tabWidget
        assertEquals(5, tabs.tabCount)
        listOf("首页", "教程", "商城", "美图", "我的").forEachIndexed { i, name ->
            val labels = texts(tabs.getChildTabViewAt(i))
            assertTrue(labels.toString(), labels.contains(name))
        }
        // Before any tap the first tab is current, so the fragment under its tag must be the home
        // fragment. The !! fails the test if no fragment was added under that tag.
        assertEquals(HomeTabFragment::class.java, activity.supportFragmentManager.findFragmentByTag(tabHost.currentTabTag)!!.javaClass)

        // a tap on a tab view shows its fragment
        val fragments = listOf(CourseTabFragment::class.java, MallIndexFragment::class.java, OpusIndexFragment::class.java, HomeTabFragment::class.java)
        // The index (i + 1) % 4 visits tabs 1, 2, 3 and then 0, so at i = 3 the click returns to
        // the home tab and matches the list's last entry. Tab 4 is never clicked in this loop.
        fragments.forEachIndexed { i, type ->
            tabs.getChildTabViewAt((i + 1) % 4).performClick()
            // Fragment transactions from a tab switch are queued; running them here lets
            // findFragmentByTag see the new fragment.
            activity.supportFragmentManager.executePendingTransactions()
            assertEquals(type, activity.supportFragmentManager.findFragmentByTag(tabHost.currentTabTag)!!.javaClass)
        }

        // For this tab only the started activity is checked, not the shown fragment. If nothing
        // was started, nextStartedActivity is null and the assertion below fails.
        tabs.getChildTabViewAt(4).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MeActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun theCursorOfAFreshStartSelectsItsTab() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Cursor 2 is the third tab, 商城, so the mall fragment must be the one shown.
        val intent = Intent(app, MainFragmentTabActivity::class.java).putExtra("cursor", 2)
        val activity = Robolectric.buildActivity(MainFragmentTabActivity::class.java, intent).setup().get()
        // Idling the main looper lets any work posted during setup run before the current tab is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val tabHost = activity.findViewById<FragmentTabHost>(android.R.id.tabhost)
        assertEquals(2, tabHost.currentTab)
        assertEquals(MallIndexFragment::class.java, activity.supportFragmentManager.findFragmentByTag(tabHost.currentTabTag)!!.javaClass)
    }
}
