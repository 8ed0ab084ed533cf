package com.cytevan.mall.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.mall.R
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Voting on goods against a local server: the card shows the server's first goods, and a like
 * sends one vote for it however often the like is tapped before the next card comes.
 */
@RunWith(RobolectricTestRunner::class)
class VoteGoodsActivityTest {

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            path.endsWith("/activity_1111/vote_goods.json") -> {
                // Answered after the screen has measured its card (its slide is set up 100 ms in).
                Thread.sleep(500)
                """{"error_code":0,"data":[{"goods_id":"g1","sale_mode":0,"preview":{"name":"猫眼甲油胶","sale_price":59,"stock":5}},
                    {"goods_id":"g2","sale_mode":0,"preview":{"name":"光疗灯","sale_price":99,"stock":5}}]}"""
            }
            path.endsWith("/activity_1111/vote.json") -> """{"error_code":0,"data":null}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    private fun votes() = api.requests.count { it.startsWith("POST") && it.endsWith("/activity_1111/vote.json") }

    @Test
    fun aSecondTapOnLikeSendsNoSecondVote() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), VoteGoodsActivity::class.java)
            .putExtra("saleMode", "common")
        val page = Robolectric.buildActivity(VoteGoodsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        waitFor { page.findViewById<TextView>(R.id.tv_name).text.toString() == "猫眼甲油胶" }

        page.findViewById<View>(R.id.iv_like).performClick()
        // The taps come in separate frames (a click within one frame is dropped as a double tap).
        shadowOf(Looper.getMainLooper()).idle()
        page.findViewById<View>(R.id.iv_like).performClick()
        waitFor { votes() >= 1 }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(api.requests.toString(), 1, votes())
    }
}
