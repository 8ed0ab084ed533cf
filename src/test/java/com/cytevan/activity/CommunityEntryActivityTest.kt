/*
 * Drives the community entry screen under Robolectric against a LocalApiServer rule whose handler
 * maps a request path to a JSON body and answers null for every other path. Each test builds the
 * activity, finds the CommunityFragment in fl_container and reads its pager, its title indicator
 * and its back arrow. The tests that wait for data poll with waitFor and lay out the decor view on
 * each pass, so texts can read what the lists have bound. All three tests end by pausing, stopping
 * and destroying the controller and then idling the main looper, so work the screen queued runs
 * before the next test starts.
 */
package com.cytevan.activity

import android.os.Looper
import android.view.View
import com.cytevan.fragments.index.CommunityFragment
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The community home on its own screen (lorroro://atest_circle_index): the community fragment with
 * its follow, hot and discover pages (hot first, listing its feeds), then a page per group, and a
 * back button that closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityEntryActivityTest {

    // the API answers two community groups with a topic each and the hot page's feeds; the rest "not found"
    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            // Both groups come back in one list, so once they join, the pager grows from its three
            // fixed pages to five.
            path.endsWith("/user/groups.json") ->
                """{"error_code":0,"data":{"list":[{"group_id":"12","name":"美甲"},{"group_id":"13","name":"美睫"}]}}"""
            // Either group id gets the same single topic, so the two group pages need no separate
            // data.
            path.endsWith("/groups/12/topics.json") || path.endsWith("/groups/13/topics.json") ->
                """{"error_code":0,"data":{"list":[{"topic_id":"t2","title":"圈内分享","summary":"一步一步","author":{"uid":"u2","nickname":"小丽"}}]}}"""
            // Channel 10's feeds are what the hot page lists; their summary text is the sign the
            // tests wait for.
            path.endsWith("/channel/10/feeds.json") ->
                """{"error_code":0,"data":{"list":[{"feed_id":"f1","topic_id":"t1","summary":"猫眼渐变教程","author":{"uid":"u1","nickname":"小美"}}]}}"""
            else -> null
        }
    }

    @Test
    fun showsTheCommunityPagesAndBackClosesTheScreen() {
        // setup takes the activity through create, start and resume and makes it visible, so the
        // fragment is attached before the fragment manager is asked for it.
        val controller = Robolectric.buildActivity(CommunityEntryActivity::class.java).setup()
        val activity = controller.get()
        // Runs what the screen posted to the main looper before the pager and its adapter are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val community = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as CommunityFragment
        val pager = community.viewPager!!
        val titles = (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }
        // Only the first three titles are fixed; group pages may already have joined after the
        // idle, so the list is cut to three.
        assertEquals(listOf("关注", "热门", "发现"), titles.take(3))
        // Index 1 is 热门, so the hot page is the one shown first.
        assertEquals(1, pager.currentItem)
        assertEquals(View.VISIBLE, community.ivBack!!.visibility)

        // Clicking the back arrow is expected to finish the hosting activity itself.
        community.ivBack!!.performClick()
        assertTrue(activity.isFinishing)

        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theHotPageListsTheFeedsAfterTheGroupsJoin() {
        val controller = Robolectric.buildActivity(CommunityEntryActivity::class.java).setup()
        val pager = (controller.get().supportFragmentManager.findFragmentById(R.id.fl_container) as CommunityFragment).viewPager!!
        val page = controller.get().window.decorView
        // Waits for the two group pages to join (3 + 2 = 5) and for the feed summary to be bound;
        // the layout on each pass lets the lists create their rows.
        waitFor { layOut(page); pager.adapter!!.count == 5 && "猫眼渐变教程" in texts(page) }
        assertEquals("美甲", pager.adapter!!.getPageTitle(3).toString())
        assertTrue(texts(page).toString(), "猫眼渐变教程" in texts(page))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachTitleOpensItsPageAndTheHotPageKeepsItsFeeds() {
        val controller = Robolectric.buildActivity(CommunityEntryActivity::class.java).setup()
        val community = controller.get().supportFragmentManager.findFragmentById(R.id.fl_container) as CommunityFragment
        val titles = community.tpiIndicator!!
        val page = controller.get().window.decorView
        waitFor { layOut(page); titles.childCount == 5 && "猫眼渐变教程" in texts(page) }
        // 关注, 热门, 发现, 美甲, 美睫 in turn; the group pages lie two and three pages past 热门
        for (index in 0 until 5) {
            // Clicking the indicator child at index i must select pager page i, so titles and
            // pages line up one to one.
            titles.getChildAt(index).performClick()
            assertEquals(index, community.viewPager!!.currentItem)
        }
        // Going back to 热门 after the group pages checks that the hot page still shows its feeds;
        // it waits again in case the page has to be laid out again.
        titles.getChildAt(1).performClick()
        waitFor { layOut(page); "猫眼渐变教程" in texts(page) }
        assertTrue(texts(page).toString(), "猫眼渐变教程" in texts(page))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
