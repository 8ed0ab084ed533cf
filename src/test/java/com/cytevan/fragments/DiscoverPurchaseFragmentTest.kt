/*
 * Adds DiscoverPurchaseFragment to a bare activity. A LocalApiServer rule answers the topics path
 * with one topic and returns null for other paths. The test waits for the adapter to fill and lays
 * out the window so the row exists. It then checks the row's author and text, and checks that
 * clicking the row starts TopicActivity.
 */
package com.cytevan.fragments

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.activity.R
import com.cytevan.community.activitys.TopicActivity
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The discover tab's 进货 page: the purchase topics of the API (a local server here) show as rows
 * with their author and text; a row opens its topic.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverPurchaseFragmentTest {

    @get:Rule
    val api = LocalApiServer { path, _ ->
        if (path.endsWith("/v1/topics.json")) {
            """{"error_code":0,"data":{"list":[{"topic_id":"5","summary":"新到的猫眼胶","author":{"uid":"u1","nickname":"小美"}}]}}"""
        } else null
    }

    @Test
    fun thePurchaseTopicsShowAndOpenTheirTopic() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DiscoverPurchaseFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvList)
        // Polls until the adapter has an item, since the topics arrive asynchronously.
        LocalApiServer.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Lays out the window so the RecyclerView creates its row views; before that,
        // getChildAt(0) has nothing to return.
        layOut(activity.window.decorView)

        // The API returned one topic, so child 0 is that topic's row.
        val row = list.getChildAt(0)
        assertTrue(texts(row).toString(), texts(row).containsAll(listOf("小美", "新到的猫眼胶")))
        row.performClick()
        // The intent started by the row click, read from the hosting activity.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TopicActivity::class.java.name, started.component!!.className)
    }
}
