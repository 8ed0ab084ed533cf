package com.cytevan.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cytevan.activity.HomeActivity
import com.cytevan.activity.PhotoActivity
import com.cytevan.activity.R
import com.cytevan.model.TopicInfo
import com.cytevan.ui.base.XListView
import com.cytevan.core.business_center.network.base.retrofit.RetrofitUtil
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
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The legacy home (HomeActivity) opens on its 精选 tab: the chosen shares and the banners come from
 * the legacy API (a local server the app's API host setting points at); pulling up for more
 * alternates the chosen and the good shares; a tapped share opens its page with the share's detail.
 */
@RunWith(RobolectricTestRunner::class)
class MainChosenFragmentTest {

    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<RecordedRequest>()
    private lateinit var host: String

    private fun share(id: String) = """{"is_owner":false,"share_id":"$id","content":"美甲作品$id","topic_id":"0",
        "topic_status":0,"topic_wants":0,"collect_count":3,"share_count":1,"comment_count":2,"collected":false,
        "tags":[{"name":"猫眼"}],"time":"1小时前","user":{"user_name":"小美","avatar":"","identity":1,"uid":"u1"},
        "images":[{"url":"","width_2":300,"height_2":400}],"images_small":[{"url":"","width_2":150,"height_2":200}]}"""

    private fun banner(title: String) = """{"title":"$title","img_url":"","link_type":"web","link_type_detail":"",
        "time":"今天","app_route":"index"}"""

    private fun detail(id: String) = """{"data":{"result":{"share_id":"$id","content":"美甲作品$id","share_count":1,
        "comment_count":1,"topic_id":"0","topic_status":0,"topic_wants":0,"has_wanted":0,"collected":false,
        "tags":[{"tag_name":"猫眼"}],"user":{"uid":"u1","user_name":"小美","avatar":"","identity":1},
        "images":[{"url":"","url_water":"","width":300,"height":400}],"time":"1小时前","liked":false,"is_owner":false,
        "collect_count":3,"shop":{"shop_id":"s1","title":"小美美甲店"},"maker":{"uid":"u9","user_name":"阿芳","avatar":""},
        "comments":[{"content":"颜色真好看","comment_id":"c1","time":"刚刚","user":{"uid":"u2","user_name":"小红","avatar":""},
        "comments":[{"content":"谢谢","user":{"user_name":"小美"}}]}]}}}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val url = request.requestUrl!!
                val body = when (url.encodedPath) {
                    "/api/5" -> {
                        val prefix = url.queryParameter("class") + url.queryParameter("page_no")
                        """{"data":{"result":{"data":[${share(prefix + "a")},${share(prefix + "b")}]}}}"""
                    }
                    "/api/3" -> """{"data":{"result":{"data":{"index":[${banner("春季新款")},${banner("美甲课堂")}]}}}}"""
                    "/api/1" -> detail(url.queryParameter("share_id")!!)
                    else -> return MockResponse().setResponseCode(404)
                }
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        server.start()
        host = RetrofitUtil.BASE_URL
        RetrofitUtil.setBaseUrl(server.url("").toString().trimEnd('/'))
    }

    @After
    fun tearDown() {
        RetrofitUtil.setBaseUrl(host)
        server.shutdown()
    }

    /** Runs the main looper until [done] holds: the requests answer on Volley's threads. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 720, 4000)
    }

    private fun find(view: View, match: (View) -> Boolean): List<View> =
        (if (match(view)) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { find(view.getChildAt(it), match) } else emptyList())

    private lateinit var home: HomeActivity

    private fun openChosenTab(): MainChosenFragment {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        return home.supportFragmentManager.fragments.filterIsInstance<MainChosenFragment>().single()
    }

    @Test
    fun theChosenTabListsTheChosenSharesAndTheBanners() {
        val chosen = openChosenTab()
        waitUntil { chosen.chosenItems.size == 2 && chosen.bannerItems.size == 2 }

        assertEquals(listOf("美甲作品chosen1a", "美甲作品chosen1b"), chosen.chosenItems.map { it.author })
        assertEquals(listOf("春季新款", "美甲课堂"), chosen.bannerItems.map { it.email })
        layOut(chosen.listView)
        assertTrue(texts(chosen.listView).containsAll(listOf("美甲作品chosen1a", "美甲作品chosen1b")))

        val list = requests.map { it.requestUrl!! }.single { it.encodedPath == "/api/5" }
        assertEquals("share_list", list.queryParameter("method"))
        assertEquals("chosen", list.queryParameter("class"))
        assertEquals("1", list.queryParameter("page_no"))
        val banners = requests.map { it.requestUrl!! }.single { it.encodedPath == "/api/3" }
        assertEquals("act_info", banners.queryParameter("method"))
        assertEquals("index", banners.queryParameter("type"))
    }

    @Test
    fun moreSharesAlternateTheGoodAndTheChosenPages() {
        val chosen = openChosenTab()
        waitUntil { chosen.chosenItems.size == 2 }

        chosen.onLoadMore()
        waitUntil { chosen.chosenItems.size == 4 }
        chosen.onLoadMore()
        waitUntil { chosen.chosenItems.size == 6 }

        assertEquals(listOf("chosen1a", "chosen1b", "good1a", "good1b", "chosen2a", "chosen2b"),
            chosen.chosenItems.map { it.author.removePrefix("美甲作品") })
    }

    @Test
    fun aTappedShareOpensItsPageWithItsCommentsAndShop() {
        val chosen = openChosenTab()
        waitUntil { chosen.chosenItems.size == 2 }
        layOut(chosen.listView)
        find(chosen.listView) { it.id == R.id.iv }.first().performClick()

        val next = shadowOf(home).nextStartedActivity
        assertEquals(PhotoActivity::class.java.name, next.component!!.className)
        val page = Robolectric.buildActivity(PhotoActivity::class.java, next).setup().get()
        // The pager also builds the next share's page: the tapped one's root carries its share.
        val comments = find(page.window.decorView) { it.id == R.id.photo_lv }
            .single { ((it.parent as View).tag as TopicInfo).cover == "chosen1a" } as XListView
        waitUntil {
            layOut(comments)
            find(comments) { it.id == R.id.ly_photoadapter_shop_maker }.single().visibility == View.VISIBLE
        }

        val shown = texts(comments)
        assertTrue(shown.containsAll(listOf("美甲作品chosen1a", "小美", "小红", "颜色真好看", "小美美甲店", "阿芳")))
        assertTrue(shown.any { it.startsWith("小美 : 谢谢") })
        // Each page the pager builds (the tapped share's and the next one) asks for its share's detail.
        val details = requests.map { it.requestUrl!! }.filter { it.encodedPath == "/api/1" }
        assertEquals(setOf("share_detail"), details.map { it.queryParameter("method") }.toSet())
        assertTrue(details.any { it.queryParameter("share_id") == "chosen1a" })
    }
}
