/*
 * Opens the discussion screen for lesson l1 with every API request answered 500. It counts
 * tracking events by reading the log lines written under the MANService tag that contain the
 * tab-switch event text. No such line may appear after opening. Tapping the second tab must move
 * the pager to index 1 and log exactly one event, whose text contains 作业.
 */
package com.cytevan.education.view.activity

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytevan.testing.LocalApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The lesson discussion screen: its two tabs (discussion, assignment) switch by tap, and each
 * switch is tracked once.
 */
@RunWith(RobolectricTestRunner::class)
class LiveLessonDiscussionTabActivityTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            // Every request fails with 500, so the screen runs without real data.
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Reads the Log messages Robolectric captured under MANService and keeps those with the
     * tab-switch event text.
     */
    private fun tabSwitchHits() = ShadowLog.getLogsForTag("MANService").map { it.msg }.filter { "点击课堂讨论下tab切换" in it }

    @Test
    fun aTabSwitchIsTrackedOnceAndOpeningTracksNone() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LiveLessonDiscussionTabActivity::class.java)
            .putExtra("lesson_id", "l1")
        val activity = Robolectric.buildActivity(LiveLessonDiscussionTabActivity::class.java, intent).setup().get()
        // Drains work posted during creation, so any tracking it causes is logged before the first
        // count.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, tabSwitchHits().size)

        // Child 1 of the indicator is the second tab, the assignment one.
        activity.mIndicator.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.currentItemIndex)
        assertEquals(1, tabSwitchHits().size)
        assertEquals(1, tabSwitchHits().count { "作业" in it })
    }
}
