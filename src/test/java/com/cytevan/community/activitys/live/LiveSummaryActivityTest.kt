/*
 * Builds the live rooms page against a local server whose recommend call returns two rooms and
 * whose playback call returns an empty list; any other path gets an error body. One test waits for
 * the list adapter to hold at least three items, lays the page out and checks that both rooms'
 * names, both hosts and the watching count appear among the shown texts. The other opens the page
 * with index_extra 1 and checks that the pager starts on its second page.
 */
package com.cytevan.community.activitys.live

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.cytevan.community.R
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

/**
 * The live rooms page against a local server with two rooms: the 直播 tab lists them, each row with
 * its title, host and watching count.
 */
@RunWith(RobolectricTestRunner::class)
class LiveSummaryActivityTest {

    /**
     * One room as JSON; watching_count is fixed at 12 for every room, so the rows are expected to
     * show 12人在看, and image URLs are bare paths.
     */
    private fun room(id: String, name: String, host: String) = """{"room_id":"$id","name":"$name","status":1,
        "watching_count":12,"cover":{"m":{"url":"/rooms/$id.jpg"}},
        "host":{"uid":"h$id","nickname":"$host","avatar":{"m":{"url":"/avatars/$id.jpg"}}}}"""

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            path.endsWith("/live/rooms/recommend.json") ->
                """{"error_code":0,"data":[${room("51", "法式晕染直播", "小美")},${room("52", "猫眼甲直播", "小丽")}]}"""
            path.endsWith("/live/rooms/playback.json") -> """{"error_code":0,"data":[]}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    @Test
    fun theLiveTabListsTheServersRooms() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LiveSummaryActivity::class.java)
        val activity = Robolectric.buildActivity(LiveSummaryActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        // Waits on the adapter's count rather than on child views, since rows are only laid out by
        // layOut below.
        waitFor { (list.adapter?.itemCount ?: 0) >= 3 }

        layOut(activity.window.decorView)
        val shown = texts(list)
        // The request log and the shown texts go into the failure message, to tell a missing
        // request from a missing row.
        assertTrue(api.requests.toString() + "\n" + shown, shown.containsAll(listOf("法式晕染直播", "小美", "猫眼甲直播", "小丽", "12人在看")))
    }

    @Test
    fun indexOneOpensThePlaybackTab() {
        // index_extra 1 selects page index 1 of vpLive, the playback tab.
        val intent = Intent(ApplicationProvider.getApplicationContext(), LiveSummaryActivity::class.java).putExtra("index_extra", 1)
        val activity = Robolectric.buildActivity(LiveSummaryActivity::class.java, intent).setup().get()
        assertEquals(1, activity.findViewById<ViewPager>(R.id.vpLive).currentItem)
    }
}
