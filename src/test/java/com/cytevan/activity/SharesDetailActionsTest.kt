/*
 * Tests the opus page's bottom bar against a LocalApiServer rule that serves opus s1 (2 comments,
 * 4 collects, not collected), a collect response and a zero coin count. open() builds the page for
 * s1 and polls, laying out each time, until the bar has a "collect" child; it then lays out once
 * more and returns the page and the bar. Counts are read from each child's tvHorizontalBottom
 * text, so 收藏4 means 4 collects. The signed-in test saves a user model first, and signOut clears
 * it after every test.
 */
package com.cytevan.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.community.view.views.BottomActionLayout
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The opus page's bottom bar (collect, comment, ask for a tutorial) against a local server: each
 * action is a tap target the width of its share of the bar with its icon and count; a signed-in
 * reader's tap on 收藏 collects the opus and counts it at once, a signed-out reader's tap asks for
 * the login and counts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SharesDetailActionsTest {

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            // collected false and collect_count 4 are the starting state that both tests check
            // before tapping.
            path.endsWith("/v1/shares/s1.json") -> """{"error_code":0,"data":{"share_id":"s1","content":"法式渐变",
                "comment_count":2,"collect_count":4,"collected":false,
                "user":{"uid":"u1","nickname":"小美","avatar":{"m":{"url":""}}},
                "cover":{"l":{"url":"/s1.jpg","width":600,"height":800}},"similar_courses":[],"similar_shares":[]}}"""
            // The server's count of 5 matches the count the bar shows right after the tap.
            path.endsWith("/v1/shares/s1/collect.json") -> """{"error_code":0,"data":{"share_id":"s1","collected":true,"collect_count":5}}"""
            path.endsWith("/diamond_coin_count.json") -> """{"error_code":0,"data":0}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    @After
    fun signOut() {
        // UserDataUtil is reached through getInstance, so a login saved by one test would
        // otherwise still be there in the next.
        UserDataUtil.getInstance().loginOut()
    }

    private fun open(): Pair<SharesDetailActivity, BottomActionLayout> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SharesDetailActivity::class.java).putExtra("id", "s1")
        val page = Robolectric.buildActivity(SharesDetailActivity::class.java, intent).setup().get()
        // The bar is assigned inside the predicate, so the value from the last successful poll is
        // the one returned.
        lateinit var bar: BottomActionLayout
        waitFor {
            layOut(page.window.decorView)
            bar = page.findViewById(R.id.vbottomLayout)
            bar.getChildView("collect") != null
        }
        // A final layout after the bar's children exist, so their widths are settled before the
        // test measures them.
        layOut(page.window.decorView)
        return page to bar
    }

    /**
     * clHorizontalBottom is the tap target inside the collect child; !! throws if the bar has no
     * "collect" key.
     */
    private fun collect(bar: BottomActionLayout): View = bar.getChildView("collect")!!.findViewById(R.id.clHorizontalBottom)
    private fun label(bar: BottomActionLayout, key: String) =
        bar.getChildView(key)!!.findViewById<TextView>(R.id.tvHorizontalBottom).text.toString()

    @Test
    fun aSignedInReaderCollectsTheOpusFromTheBottomBar() {
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok" })
        val (_, bar) = open()
        assertEquals("评论2", label(bar, "comment"))
        val target = collect(bar)
        // the tap target holds the icon and the count and takes a third of the bar
        assertEquals(bar.width / 3, target.width)
        assertTrue(target.height > 0)
        assertEquals("收藏4", label(bar, "collect"))

        target.performClick()
        // The label reads 收藏5 straight after the click, before the request is confirmed, so the
        // count is raised locally rather than taken from the response.
        assertEquals("收藏5", label(bar, "collect"))
        assertTrue(target.isSelected)
        // The requests are logged as "METHOD path", so this waits for the collect POST itself.
        waitFor { api.requests.contains("POST /v1/shares/s1/collect.json") }
        assertTrue(api.requests.toString(), api.requests.contains("POST /v1/shares/s1/collect.json"))
    }

    @Test
    fun aSignedOutReadersTapAsksForTheLoginAndCountsNothing() {
        val (page, bar) = open()
        collect(bar).performClick()
        // Without a user, the tap starts LoginActivity instead of collecting.
        assertEquals(LoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        // The count and the selected state stay as served, so nothing was counted.
        assertEquals("收藏4", label(bar, "collect"))
        assertFalse(collect(bar).isSelected)
    }
}
