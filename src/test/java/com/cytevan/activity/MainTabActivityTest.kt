package com.cytevan.activity

import android.view.View
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The legacy main tabs (a TabActivity): a tab each for 首页, 专题, the nearby page and 我的, the first
 * one's screen shown; a tap on 专题 in the tab bar shows the topics screen with the topics the
 * legacy API (a local server) lists.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabActivityTest {

    @get:Rule
    val api = LocalApiServer { path, request ->
        if (path == "/api/30" && request.requestUrl!!.queryParameter("method") == "topic_list")
            """{"result_code":0,"data":{"result":{"data":[{"share_id":"s1","topic_id":"t1","title":"春季法式美甲",
                "imgs":[],"time":"2014-04-01"}]}}}"""
        else null
    }

    @Test
    fun aTapOnTheSpecialTabShowsTheTopicsFromTheServer() {
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        assertEquals(4, tabs.tabWidget.tabCount)
        assertTrue(tabs.currentActivity is HomeActivity)

        tabs.findViewById<View>(R.id.nav_specoal).performClick()

        val special = tabs.currentActivity as SpecialActivity
        assertSame(special.window.decorView, tabs.tabHost.currentView)
        waitFor { special.specials.isNotEmpty() }
        layOut(tabs.window.decorView)
        assertTrue(texts(tabs.tabHost.tabContentView).contains("春季法式美甲"))
    }
}
