package com.cytevan.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.HeaderViewListAdapter
import android.widget.TextView
import com.cytevan.activity.MyNoticeActivity
import com.cytevan.adapter.NoticeAdapter
import com.cytevan.adapter.NoticeCommentAdapter
import com.cytevan.core.business_center.network.base.retrofit.RetrofitUtil
import com.cytevan.ui.base.XListView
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
 * The legacy notice screen (MyNoticeActivity) shows its two pages from the legacy API (a local
 * server the app's API host setting points at): the notices under their groups' headers, and the
 * comments on the user's works.
 */
@RunWith(RobolectricTestRunner::class)
class NoticePagesTest {

    private val server = MockWebServer()
    private lateinit var host: String

    private val notices = """[
        {"id":"1","create_time":"1","status":0,"type":"fav","time":"3分钟前","user":{"uid":"u2","user_name":"小红","avatar":""},
         "share":{"share_id":"9","images":[{"url":""}]}},
        {"id":"2","create_time":"2","status":0,"type":"medal","time":"1天前","medal":{"mid":"7","name":"美甲达人","img":""}},
        {"id":"3","create_time":"3","status":0,"type":"system","time":"2天前","title":"欢迎来到美甲社区","app_route":"index"}]"""

    private val comments = """[{"type":"photo","comment_id":"5","share_id":"9","topic_id":"0","parent_id":"0","content":"好漂亮",
        "create_time":"4","time":"刚刚","user":{"uid":"u3","user_name":"小兰","avatar":""},"images":[{"url":""}]}]"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                val data = when {
                    url.encodedPath != "/api/63" -> return MockResponse().setResponseCode(404)
                    url.queryParameter("method") == "user_sys_notice" -> notices
                    else -> comments
                }
                return MockResponse().setHeader("Content-Type", "application/json")
                    .setBody("""{"data":{"result":{"data":$data}}}""")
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

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun lists(view: View): List<XListView> = when (view) {
        is XListView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shownTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(list: XListView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 4000)
        return shownTexts(list)
    }

    @Test
    fun theNoticesAndTheCommentsAreListed() {
        val screen = Robolectric.buildActivity(MyNoticeActivity::class.java).setup().get()
        val pages = lists(screen.window.decorView)
        val noticeList = pages.single { (it.adapter as HeaderViewListAdapter).wrappedAdapter is NoticeAdapter }
        val commentList = pages.single { (it.adapter as HeaderViewListAdapter).wrappedAdapter is NoticeCommentAdapter }
        waitUntil {
            (noticeList.adapter as HeaderViewListAdapter).wrappedAdapter.count > 0 &&
                (commentList.adapter as HeaderViewListAdapter).wrappedAdapter.count == 1
        }

        val noticeRows = rows(noticeList)
        val shown = listOf("勋章", "恭喜您获得勋章[美甲达人],查看>>", "收藏", "@小红",
            screen.getString(com.cytevan.activity.R.string.Me_Notice_collect), "其他", "欢迎来到美甲社区")
        assertEquals(shown, noticeRows.filter { it in shown })
        assertEquals(listOf("小兰", "好漂亮", "刚刚"), rows(commentList).filter { it.isNotEmpty() }
            .filter { it in listOf("小兰", "好漂亮", "刚刚") })
    }
}
