/*
 * Opens the tag page for 法式 against a local server that returns the tag's name, description and a
 * 600x300 cover, and a list of two opuses. It waits until the grid has two children and the
 * description is filled, checks the name and description, and checks that the grid's top in the
 * window is at or below the description's bottom. It then taps the second opus and checks the
 * started intent's action is SharesDetailActivity and its id is s2.
 */
package com.cytevan.community.activitys.opus

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.community.R
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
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
 * An opus tag's page (lorroro://shares_in_tag, opened from an opus's tags) against a local server:
 * the tag's head with its description over the tag's opus grid; a tap on an opus opens it.
 */
@RunWith(RobolectricTestRunner::class)
class SharesTagActivityTest {

    /**
     * One opus as JSON with share_id s<i> and author u<i> named 作者<i>; opus(2) gives s2, the id
     * the tap must carry.
     */
    private fun opus(i: Int) = """{"share_id":"s$i","user":{"uid":"u$i","nickname":"作者$i"},"cover":{"m":{"url":"/s$i.jpg"}}}"""

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            path.endsWith("/v1/shares_tag.json") -> """{"error_code":0,"data":{"name":"法式","desc":"经典法式美甲",
                "cover":{"l":{"url":"/t.jpg","width":600,"height":300}}}}"""
            path.endsWith("/v1/shares.json") -> """{"error_code":0,"data":{"list":[${opus(1)},${opus(2)}]}}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    @Test
    fun theTagPageListsItsOpusesUnderItsHeadAndATapOpensOne() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SharesTagActivity::class.java).putExtra("tag", "法式")
        val page = Robolectric.buildActivity(SharesTagActivity::class.java, intent).setup().get()
        // Children are counted on the recycler view inside the pull-to-refresh wrapper, not on the
        // wrapper itself.
        val grid = page.findViewById<PullToRefreshRecyclerView>(R.id.rc_shares_tag_recyclerView).refreshableView
        val desc = page.findViewById<TextView>(R.id.tv_shares_tag_desc)
        // layOut runs inside the wait so the grid creates child views as the data arrive.
        waitFor { layOut(page.window.decorView); grid.childCount == 2 && desc.text.isNotEmpty() }

        assertEquals("法式", page.findViewById<TextView>(R.id.tv_shares_tag_name).text.toString())
        assertEquals("经典法式美甲", desc.text.toString())
        // the grid starts below the tag's head
        val head = IntArray(2).also { desc.getLocationInWindow(it) }[1] + desc.height
        assertTrue(IntArray(2).also { grid.getLocationInWindow(it) }[1] >= head)
        // Child 1 is the second opus, s2.
        grid.getChildAt(1).performClick()
        val opened = shadowOf(page).nextStartedActivity
        assertEquals("SharesDetailActivity", opened.action)
        assertEquals("s2", opened.getStringExtra("id"))
    }
}
