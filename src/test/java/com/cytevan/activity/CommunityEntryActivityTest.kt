package com.cytevan.activity

import android.os.Looper
import android.view.View
import com.cytevan.fragments.index.CommunityFragment
import com.cytevan.testing.LocalApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The community home on its own screen (lorroro://atest_circle_index): the community fragment with
 * its follow, hot and discover pages (hot first) and a back button that closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityEntryActivityTest {

    // the API (the community groups, the pages' feeds) answers "not found" from this machine
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun showsTheCommunityPagesAndBackClosesTheScreen() {
        val controller = Robolectric.buildActivity(CommunityEntryActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        val community = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as CommunityFragment
        val pager = community.viewPager!!
        val titles = (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }
        assertEquals(listOf("关注", "热门", "发现"), titles.take(3))
        assertEquals(1, pager.currentItem)
        assertEquals(View.VISIBLE, community.ivBack!!.visibility)

        community.ivBack!!.performClick()
        assertTrue(activity.isFinishing)

        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
