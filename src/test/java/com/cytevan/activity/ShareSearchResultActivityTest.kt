package com.cytevan.activity

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * All works found for a keyword (the search results' 查看全部…美图) against a local server: the
 * page searches the works for its keyword and shows both works the server finds, by their authors.
 */
@RunWith(RobolectricTestRunner::class)
class ShareSearchResultActivityTest {

    private fun share(id: String, author: String) = """{"share_id":"$id","collect_count":3,"cover":{"m":{"url":"/s/$id.jpg","width":480,"height":480}},
        "user":{"uid":"u$id","nickname":"$author","verified_type":0,"avatar":{"m":{"url":"/a/$id.jpg"}}}}"""

    private val keywords = ConcurrentLinkedQueue<String>()

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            path.endsWith("/shares.json") -> {
                keywords.add(request.requestUrl!!.queryParameter("keyword") ?: "")
                """{"error_code":0,"data":{"list":[${share("31", "小美")},${share("32", "阿甲")}]}}"""
            }
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    @Test
    fun theWorksFoundForTheKeywordAreShown() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ShareSearchResultActivity::class.java).putExtra("keyword", "猫眼")
        val page = Robolectric.buildActivity(ShareSearchResultActivity::class.java, intent).setup().get()
        // the first search waits for the results fragment to attach
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitFor { layOut(page.window.decorView); texts(page.window.decorView).containsAll(listOf("小美", "阿甲")) }
        val shown = texts(page.window.decorView)
        assertTrue(api.requests.toString() + "\n" + shown, shown.containsAll(listOf("小美", "阿甲")))
        assertEquals(listOf("猫眼"), keywords.toList())
    }
}
