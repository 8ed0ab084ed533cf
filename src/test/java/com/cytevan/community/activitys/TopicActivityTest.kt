/*
 * Tests TopicActivity, opened with a topicID extra, against a MockWebServer that LocalApi.start
 * installs before each test. The dispatcher logs each request as method, path and encoded query.
 * It serves one topic in a group plus two top-level comments, the first of which has two replies.
 * open() waits until the list holds the header and both comments and until the half-second swap
 * from the loading view has passed. laidOut gives the RecyclerView a fixed size so that it creates
 * rows the tests can read or click.
 */
package com.cytevan.community.activitys

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.community.R
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.UserNameView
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
import org.robolectric.shadows.ShadowDialog
import java.net.URLDecoder
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The topic page loads its topic and comments from the API (a local server that the base URL
 * setting points at), and the author of a comment deletes it with its replies.
 */
@RunWith(RobolectricTestRunner::class)
class TopicActivityTest {

    private val server = MockWebServer()
    private val requests = ConcurrentLinkedQueue<String>()
    /**
     * comment_count 4 counts both top-level comments and the two replies, and the delete test
     * subtracts from this number.
     */
    private val topic = """{"topic_id":"t9","title":"春季新款","content_url":"http://example.invalid/t9.html","create_time":1700000000,""" +
            """"view_count":120,"comment_count":4,"author":{"uid":"a1","nickname":"小美"},""" +
            """"group":{"group_id":"g1","name":"美甲交流","topic_count":12}}"""
    /**
     * Comment 31 belongs to uid me, the user the delete test signs in as, so its row offers
     * delete. Its two sub_comments go with it.
     */
    private val comments = """[{"comment_id":31,"content":"好看","user":{"uid":"me","nickname":"我"},""" +
            """"sub_comments":[{"comment_id":311,"content":"谢谢","user":{"uid":"a1","nickname":"小美"}},""" +
            """{"comment_id":312,"content":"同感","user":{"uid":"b2","nickname":"阿花"}}]},""" +
            """{"comment_id":32,"content":"求教程","user":{"uid":"b2","nickname":"阿花"}}]"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                // The query stays encoded here, so a test URL-decodes the entry before matching
                // text that contains commas or parentheses.
                requests.add(request.method + " " + path + "?" + request.requestUrl!!.encodedQuery)
                val body = when {
                    // The topic and comment paths are matched before the method, so only other
                    // paths reach the DELETE case.
                    path.endsWith("/topics/t9.json") -> """{"error_code":0,"data":$topic}"""
                    path.endsWith("/topics/t9/comments.json") -> """{"error_code":0,"data":{"list":$comments}}"""
                    // Any other DELETE succeeds, including the comment delete.
                    request.method == "DELETE" -> """{"error_code":0}"""
                    // the signed-in user's diamond coins, asked at sign-in
                    path.endsWith("/diamond_coin_count.json") -> """{"error_code":0,"data":0}"""
                    else -> """{"error_code":0,"data":{}}"""
                }
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun waitFor(done: () -> Boolean) {
        // The same ten-second poll as the other tests: it idles the main looper between checks and
        // returns quietly on timeout.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun open(): TopicActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), TopicActivity::class.java).putExtra("topicID", "t9")
        val page = Robolectric.buildActivity(TopicActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvList)
        // At least 3 items: the header and the two top-level comments.
        waitFor { (list.adapter?.itemCount ?: 0) >= 3 }
        // the list takes the loading view's place half a second after the topic came
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.VISIBLE, list.visibility)
        return page
    }

    private fun laidOut(list: RecyclerView): RecyclerView {
        // Measuring and laying out at a fixed 1080 by 4000 EXACTLY lets the list create and attach
        // its rows without a window layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    /**
     * The header is adapter position 0, and the !! fails the test if no holder exists there.
     */
    private fun header(list: RecyclerView): View = laidOut(list).findViewHolderForAdapterPosition(0)!!.itemView

    private fun commentRow(list: RecyclerView, position: Int): View =
            laidOut(list).let { l -> (0 until l.childCount).map { l.getChildAt(it) }.first { it.getTag(R.id.comment) == position } }

    @Test
    fun theTopicAndItsCommentsShowFromTheServer() {
        val page = open()

        assertTrue(requests.any { it.startsWith("GET /v1/topics/t9.json") })
        // a group that isn't official lists the oldest comments first
        assertTrue(requests.any { it.startsWith("GET /v1/topics/t9/comments.json") && it.contains("order=asc") && it.contains("offset=0") })
        val list = page.findViewById<RecyclerView>(R.id.rvList)
        val head = header(list)
        assertEquals("小美", head.findViewById<UserNameView>(R.id.tvUserName).text)
        assertEquals("来自美甲交流", head.findViewById<TextView>(R.id.tvGroupTitle).text.toString())
        assertEquals("最早回复", head.findViewById<TextView>(R.id.tvCommentSort).text.toString())
        assertEquals("评论 4", head.findViewById<TextView>(R.id.tvCommentCount).text.toString())
        // the header and the two top-level comments
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun theTopicAsksForItsAuthorsAvatar() {
        open()
        val get = URLDecoder.decode(requests.first { it.startsWith("GET /v1/topics/t9.json") }, "UTF-8")
        // The GET's field list must request the author's avatar at size 320 as webp and
        // author.is_friend. The commas around them keep the match to whole fields.
        assertTrue(get, get.contains(",author.avatar.l(320|webp),author.is_friend,"))
    }

    @Test
    fun theAuthorDeletesACommentWithItsReplies() {
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok" })
        val page = open()
        val list = page.findViewById<RecyclerView>(R.id.rvList)

        // own comment: the tap offers reply or delete, and delete asks once more
        commentRow(list, 0).performClick()
        val choice = ShadowDialog.getLatestDialog() as AlertDialog
        // Index 1 picks delete, since reply is at index 0.
        choice.listView.performItemClick(null, 1, 1)
        // Idling lets the confirmation dialog open before it is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Two items remain: the header and comment 32.
        waitFor { list.adapter!!.itemCount == 2 }

        // The delete targets comment 31 by its id.
        assertTrue(requests.any { it.startsWith("DELETE /v1/topic/comments/31.json") })
        // the comment and its two replies leave the count: 4 - 3
        assertEquals("评论 1", header(list).findViewById<TextView>(R.id.tvCommentCount).text.toString())
        assertEquals(2, list.adapter!!.itemCount)
    }
}
