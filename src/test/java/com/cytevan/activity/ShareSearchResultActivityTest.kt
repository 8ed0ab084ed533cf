package com.cytevan.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.widgets.StatusLayout
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The opus search results (lorroro://opus_search?keyword=…) against a local server: the page
 * searches the keyword, hottest first, and shows the found opuses under its sort bar; a keyword
 * with nothing found shows the empty view that names it.
 */
@RunWith(RobolectricTestRunner::class)
class ShareSearchResultActivityTest {

    @Volatile private var found = true

    /**
     * Opus i has praise_count i and author nickname 作者i, so the two found opuses show 作者1 and 作者2.
     */
    private fun opus(i: Int) = """{"share_id":"s$i","content":"作品$i","praise_count":$i,
        "user":{"uid":"u$i","nickname":"作者$i","avatar":{"m":{"url":""}}},
        "cover":{"l":{"url":"/s$i.jpg","width":600,"height":800},"m":{"url":"/s$i.jpg","width":300,"height":400}}}"""

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            path.endsWith("/v1/shares.json") ->
                if (found) """{"error_code":0,"data":{"list":[${opus(1)},${opus(2)}]}}"""
                else """{"error_code":20101,"error_description":"没有数据"}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    private fun search(): ShareSearchResultActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so the host inflates with an AppCompat theme that has no
        // action bar, as AppCompatActivity requires.
        host.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val from = host.setup().get()
        RouteProxy.getInstance().routeTo(from, "lorroro://opus_search?keyword=法式")
        // Assigning to a non-null Intent throws here if routeTo started no activity.
        val intent: Intent = shadowOf(from).nextStartedActivity
        val page = Robolectric.buildActivity(ShareSearchResultActivity::class.java, intent).setup().get()
        // the page searches half a second after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // This only proves the request was sent; each test then waits for its own result on
        // screen.
        waitFor { api.requests.any { it.endsWith("/v1/shares.json") } }
        return page
    }

    @Test
    fun theKeywordsOpusesShowUnderTheSortBar() {
        val page = search()
        waitFor { layOut(page.window.decorView); texts(page.window.decorView).contains("作者2") }
        val shown = texts(page.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("最热", "最新", "颜色", "美甲美足", "作者1", "作者2")))
        // The search may not be the first request the server saw, so earlier requests are skipped
        // until the shares path matches.
        val query = api.server.takeRequestMatching("/v1/shares.json")
        assertEquals("法式", query.requestUrl!!.queryParameter("keyword"))
        // The default sort sent is "hotest", which the sort bar's first tab 最热 stands for.
        assertEquals("hotest", query.requestUrl!!.queryParameter("sortby"))
    }

    @Test
    fun nothingFoundShowsTheEmptyViewNamingTheKeyword() {
        // This is set before search(), so the page's first and only shares response is the no-data
        // error.
        found = false
        val page = search()
        val empty = page.findViewById<StatusLayout>(R.id.v_empty)
        waitFor { empty.visibility == View.VISIBLE }
        layOut(page.window.decorView)
        // The empty text puts the keyword in double quotes and breaks the line before 换个词试试.
        assertTrue(texts(empty).toString(), texts(empty).contains("没有找到关于\"法式\"的内容\n换个词试试"))
    }

    private fun okhttp3.mockwebserver.MockWebServer.takeRequestMatching(path: String): okhttp3.mockwebserver.RecordedRequest {
        // takeRequest blocks until the next recorded request; requests on other paths are
        // discarded, and the first whose path ends with the suffix is returned.
        while (true) {
            val r = takeRequest()
            if (r.requestUrl!!.encodedPath.endsWith(path)) return r
        }
    }
}
