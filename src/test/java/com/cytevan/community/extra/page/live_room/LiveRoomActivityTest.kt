package com.cytevan.community.extra.page.live_room

import android.animation.ValueAnimator
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.community.R
import com.cytevan.community.view.LiveHeadView
import com.cytevan.community.view.adapters.LiveGoodsAdapter
import com.cytevan.testing.LocalApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The viewer's live room enters the room through the API (a local server the base URL setting
 * points at) and loads its goods; the video itself runs on the LiteAV stand-in. A live room pops
 * its popup goods over the room 2 s after entering, listed above the room's goods; an ended room
 * shows the closing summary with its watched count.
 */
@RunWith(RobolectricTestRunner::class)
class LiveRoomActivityTest {

    companion object {
        private const val GOODS = """[{"goodsId":"g1","title":"法式甲片","serial_number":1,"price":19.9},
            {"goodsId":"g2","title":"猫眼甲油胶","serial_number":2,"price":39}]"""

        private fun room(status: Int) = """{"room_id":"54","name":"春季新款","status":$status,"watched_count":1234,
            "duration":3661,"cover":{"l":{"url":"/rooms/54.jpg"}},"channel":{"play_url":"rtmp://127.0.0.1/live/54","play_url_type":"rtmp"},
            "host":{"uid":"h1","nickname":"主播"},"rewards":[],
            "popup_goods":{"goodsId":"g2","title":"猫眼甲油胶","serial_number":2,"price":39}}"""
    }

    private var roomStatus = 1

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = when (request.requestUrl!!.encodedPath) {
                    "/v4/common/live/live-rooms/54/enter.json" -> """{"error_code":0,"data":${room(roomStatus)}}"""
                    "/v4/common/live/live-rooms/54/goods.json" -> """{"error_code":0,"data":$GOODS}"""
                    else -> return MockResponse().setResponseCode(404)
                }
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
    }

    private var controller: ActivityController<LiveRoomActivity>? = null

    @Before
    fun setUp() {
        LocalApi.start(server)
        // The room's looping animations (praise hearts, gift glow) end at once, as with animations
        // off, so advancing the clock does not run their frames without end.
        ValueAnimator.setDurationScale(0f)
    }

    /** Destroying the screen cancels the presenter's requests still in flight. */
    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        ValueAnimator.setDurationScale(1f)
        server.shutdown()
    }

    private fun open(status: Int): LiveRoomActivity {
        roomStatus = status
        val app = ApplicationProvider.getApplicationContext<Application>()
        LiveRoomActivity.goActivity(Robolectric.buildActivity(android.app.Activity::class.java).setup().get(), "54")
        val intent = shadowOf(app).nextStartedActivity
        controller = Robolectric.buildActivity(LiveRoomActivity::class.java, intent).setup()
        return controller!!.get()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aLiveRoomPopsItsPopupGoodsAboveTheRoomGoods() {
        val activity = open(1)
        val goodsPopup = activity.mLiveGoodsPopupWindow
        waitFor { activity.liveRoomModel != null && !goodsPopup.isEmpty() }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(goodsPopup.isShowing)
        val adapter = goodsPopup.contentView.findViewById<RecyclerView>(R.id.rvLiveGoods).adapter as LiveGoodsAdapter
        assertEquals(3, adapter.count)
        assertEquals("猫眼甲油胶", adapter.getItem(0).title)
        assertEquals("法式甲片", adapter.getItem(1).title)
    }

    /** The room's head is made before its host comes: a tap on it then does nothing (it crashed). */
    @Test
    fun theHostHeadIgnoresTapsBeforeTheHostCame() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val head = LiveHeadView(host, false)
        head.view.findViewById<View>(R.id.tvFollow).performClick()
        head.view.findViewById<View>(R.id.ivAvatar).performClick()
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun anEndedRoomShowsTheClosingSummary() {
        val activity = open(2)
        waitFor { activity.isEndLive }
        assertTrue(activity.isEndLive)
        assertEquals("1234", activity.liveCloseView.findViewById<TextView>(R.id.tvWatchedCount).text.toString())
    }
}
