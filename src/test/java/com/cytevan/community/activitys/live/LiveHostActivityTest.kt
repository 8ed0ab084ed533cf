/*
 * Opens the host's room for room 7 against a local server that answers the enter call with a room
 * not yet started, carrying a loopback push URL, and the start call with success. The test waits
 * for the label to read 开始直播 and be shown, taps it, waits for the start request, then checks the
 * label is hidden and the request was a POST on the full v4 path.
 */
package com.cytevan.community.activitys.live

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.community.R
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The host's room against a local server: the room loaded, 开始直播 shows over it; tapped, the push
 * starts (on the LiteAV stand-in), the server hears the start and the label is gone.
 */
@RunWith(RobolectricTestRunner::class)
class LiveHostActivityTest {

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            path.endsWith("/live-rooms/7/enter.json") -> """{"error_code":0,"data":{"room_id":"7","name":"春季新款","is_started":false,
                "channel":{"push_url":"rtmp://127.0.0.1/live/7"},"host":{"uid":"h1","nickname":"主播"}}}"""
            path.endsWith("/live-rooms/7/start.json") -> """{"error_code":0}"""
            else -> null
        }
    }

    @Test
    fun theStartLabelIsGoneOnceTheLiveStarts() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LiveHostActivity::class.java).putExtra("liveRoomID", "7")
        val controller = Robolectric.buildActivity(LiveHostActivity::class.java, intent).setup()
        val start = controller.get().findViewById<TextView>(R.id.tvPauseStart)
        waitFor { start.text.toString() == "开始直播" }
        assertTrue(api.requests.toString(), start.isShown)

        start.performClick()
        // Matched by suffix while waiting; the assertion below then pins the method and the full
        // path.
        waitFor { api.requests.any { it.endsWith("/live-rooms/7/start.json") } }
        assertFalse(start.isShown)
        assertTrue(api.requests.toString(), api.requests.contains("POST /v4/common/live/live-rooms/7/start.json"))
        // Tears the page down so its work ends inside this test.
        controller.pause().stop().destroy()
    }
}
