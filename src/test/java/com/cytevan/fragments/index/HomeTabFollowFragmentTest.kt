/*
 * Starts MainFragmentTabActivity without signing anyone in and checks the 关注 page of the default
 * home tab. The rule answers online parameters, recommended users and the home timeline with empty
 * data, and everything else with an error body. The pager makes its pages only when laid out, so
 * each wait lays out the decor view before checking. The test then shows page 0, checks that the
 * list fills its page, and checks that the first row's login button starts LoginActivity.
 */
package com.cytevan.fragments.index

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cytevan.activity.MainFragmentTabActivity
import com.cytevan.activity.R
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.widgets.FragmentTabHost
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home tab's 关注 page for a reader who has not signed in: its list, under pull-to-refresh,
 * fills the page and offers 登录, which opens the login screen.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabFollowFragmentTest {

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            path.endsWith("/online_parameters.json") -> """{"error_code":0,"data":{"community_tab_enabled":false,"channel_conf":{}}}"""
            // no experts to recommend, nothing followed
            path.endsWith("/v3/users.json") -> """{"error_code":0,"data":[]}"""
            path.endsWith("/v3/user/home_timeline.json") -> """{"error_code":0,"data":{"timelines":[]}}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    @Test
    fun theSignedOutFollowPageOffersLogin() {
        val activity = Robolectric.buildActivity(MainFragmentTabActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.vViewPager)
        val tabHost = activity.findViewById<FragmentTabHost>(android.R.id.tabhost)
        // On start, the tab host's current tab is the home tab.
        val home = activity.supportFragmentManager.findFragmentByTag(tabHost.currentTabTag) as HomeTabFragment
        // the pager makes its pages when it is laid out
        waitFor { layOut(activity.window.decorView); home.childFragmentManager.fragments.any { it.javaClass == HomeTabFollowFragment::class.java } }
        // An exact class match is used, so a subclass of HomeTabFollowFragment would not be taken
        // for it.
        val follow = home.childFragmentManager.fragments.single { it.javaClass == HomeTabFollowFragment::class.java }
        val page = follow.requireView()
        val list = page.findViewById<RecyclerView>(R.id.rvList)
        // With no experts and no timeline, the list still gets at least one row, which holds the
        // login prompt.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // The list must be the direct child of the page's refresh layout.
        assertSame(page.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout), list.parent)

        // false jumps to page 0 with no scroll animation, so the next layout shows it at once.
        pager.setCurrentItem(0, false)
        waitFor { layOut(activity.window.decorView); list.childCount > 0 }
        // The list's height must equal the page's height after layout.
        assertEquals(page.height, list.height)
        val login = list.getChildAt(0).findViewById<TextView>(R.id.btnLogin)
        assertEquals("登录", login.text.toString())
        login.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
