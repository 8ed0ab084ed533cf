/*
 * Tests the opus detail page against a MockWebServer that serves opus s1 with two tags, one
 * similar course and ten similar opuses, and answers every other path with an empty data list.
 * openOpus starts the page for id s1 and waits until the adapter holds more than two rows. The
 * tests check three things: the adapter's row count and footer, where a late goods row lands and
 * how the rows below shift, and which ranges of a reply comment become links. The list is measured
 * and laid out by hand so that view holders are bound before views are read.
 */
package com.cytevan.activity

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.widgets.UserNameView
import com.cytevan.testing.LocalApi
import com.cytevan.testing.LocalApiServer
import com.cytevan.views.OpusSimpleCommentView
import com.google.gson.Gson
import com.cytevan.views.adapters.OpusDetailAdapter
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

/**
 * The opus detail pager (opened by the feeds with an opus id): its page fetches the opus from
 * the API (a local server the base URL setting points at) and lists the cover, the author with
 * the tags and text, the similar courses and at most eight similar opuses.
 */
@RunWith(RobolectricTestRunner::class)
class SharesDetailActivityTest {

    private val server = MockWebServer()

    /**
     * Similar opus i has an empty content and author 作者i, so the first similar opus is found by
     * the name 作者1.
     */
    private fun similar(i: Int) = """{"share_id":"o$i","content":"","user":{"uid":"u$i","nickname":"作者$i"},
        "cover":{"l":{"url":"/o$i.jpg","width":600,"height":800},"m":{"url":"/o$i.jpg","width":300,"height":400}}}"""

    /**
     * The content is padded with spaces; the page shows it trimmed after the tags, as "#法式 #渐变
     * 法式渐变".
     */
    private val opus = """{"error_code":0,"data":{"share_id":"s1","content":" 法式渐变 ","comment_count":0,
        "tags":[{"name":"法式"},{"name":"渐变"}],
        "user":{"uid":"u1","nickname":"小美"},
        "cover":{"l":{"url":"/s1.jpg","width":600,"height":800}},
        "similar_courses":[{"course_id":"c1","title":"法式教程","view_count":12,"front_cover":{"m":{"url":"/c1.jpg"}}}],
        "similar_shares":[${(1..10).joinToString(",") { similar(it) }}]}}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                return when {
                    path.endsWith("/shares/s1.json") -> json(opus)
                    else -> json("""{"error_code":0,"data":[]}""")
                }
            }
        }
        // The server is handed to LocalApi before any activity is built in the test.
        LocalApi.start(server)
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun openOpus(): Pair<SharesDetailActivity, RecyclerView> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SharesDetailActivity::class.java)
            .putExtra("id", "s1")
        val activity = Robolectric.buildActivity(SharesDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_opus)
        // More than two rows means the fetched opus has been added beyond the first rows.
        LocalApiServer.waitFor { (list.adapter?.itemCount ?: 0) > 2 }
        return activity to list
    }

    @Test
    fun theOpusPageShowsTheFetchedOpusWithAtMostEightSimilarOpuses() {
        val (activity, list) = openOpus()
        val adapter = list.adapter as OpusDetailAdapter
        // cover, author, similar courses, similar header, 8 of the 10 similar opuses, footer
        assertEquals(13, adapter.itemCount)
        // The last index, 12 of 13, is the similar-opus footer.
        assertEquals(OpusDetailAdapter.SIMILAR_OPUS_FOOTER, adapter.getItemViewType(12))
        assertEquals("s1", activity.currentUserVisibleOpusId)
        // measure(0, 0) measures without a size limit, and the fixed 1080×5000 layout then binds
        // enough rows that the description view exists.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        assertEquals("#法式 #渐变 法式渐变", activity.findViewById<TextView>(R.id.tv_share_desc).text.toString())
    }

    @Test
    fun goodsThatArriveAfterTheListIsShownGetOneRowAfterTheAuthor() {
        val (_, list) = openOpus()
        val adapter = list.adapter as OpusDetailAdapter
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)

        val goods = listOf(Gson().fromJson("""{"goods_id":"g1","title":"甲油胶"}""", GoodsModel::class.java))
        // The same goods are set twice, and the count rises by one to 14, not 15, so a repeat call
        // adds no second row.
        adapter.setRecommendGoods(goods)
        adapter.setRecommendGoods(goods)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)

        // cover, author, goods, similar courses, similar header, 8 similar opuses, footer
        assertEquals(14, adapter.itemCount)
        val shown = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        // The laid-out children sit at positions 0, 1, 2, … in order, so no stale or skipped
        // holder is left after the insert.
        assertEquals((shown.indices).toList(), shown.map { it.adapterPosition })
        // The goods row sits right after the author, at index 2, which pushes the similar courses
        // to index 3.
        assertEquals(OpusDetailAdapter.RECOMMEND_GOODS, shown[2].itemViewType)
        assertEquals(OpusDetailAdapter.SIMILAR_COURSE, shown[3].itemViewType)
        // the rows below moved down one: the first similar opus is now at 5
        assertEquals("作者1", list.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<UserNameView>(R.id.tv_user_name).text)
    }

    @Test
    fun aReplyLinksTheRepliedNameEvenWhenItIsPartOfTheAuthorsName() {
        val comment = Gson().fromJson("""{"content":"好看","user":{"uid":"u2","nickname":"小美美"},
            "reply_comment":{"user":{"uid":"u1","nickname":"小美"}}}""", CommentModel::class.java)
        // The comment view is built on a bare Activity; it needs no server.
        val view = OpusSimpleCommentView(Robolectric.buildActivity(Activity::class.java).setup().get())
        view.update(comment)
        // "小美美 回复 小美 好看": the author's name at 0..3, the replied name at 7..9
        val text = view.findViewById<TextView>(R.id.tv_content).text as Spanned
        // Each ClickableSpan is reduced to its start and end, and they are sorted because getSpans
        // does not promise an order.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).map { text.getSpanStart(it) to text.getSpanEnd(it) }
        // 小美 also occurs at 0 inside 小美美, yet the second link must be at 7..9, the position of the
        // replied name.
        assertEquals(listOf(0 to 3, 7 to 9), links.sortedBy { it.first })
    }
}
