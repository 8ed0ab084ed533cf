/*
 * Exercises SvideoActivity against a MockWebServer that LocalApi.start installs before each test
 * and that is shut down after it. The dispatcher logs every request as method, path and
 * URL-decoded body in a concurrent queue, which tests search by prefix, and it answers from one
 * fixed topic and one comment. open() starts the page through SvideoActivity.goActivity from a
 * plain host and waits for the author name to appear; tests that need a signed-in user save a
 * UserModel first. Each test then taps the bottom bar, the comment dialog or the admin menu, and
 * checks both the views and the logged requests.
 */
package com.cytevan.community.activitys

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.R
import com.cytevan.community.view.dialog.ShortVideoCommentDialog
import com.cytevan.community.view.views.BottomActionLayout
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.testing.LocalApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URLDecoder
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A short video opened by its topic id (as the search results and the comment page open it) is
 * fetched from the API (a local server the base URL setting points at) and shown with its
 * caption and author; a signed-in viewer praises it from the bottom bar, and comments on it
 * from the comment sheet; an admin approves a pending one.
 */
@RunWith(RobolectricTestRunner::class)
class SvideoActivityTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own server and request
     * log.
     */
    private val server = MockWebServer()
    /**
     * Written on the server's dispatch thread and read on the test thread, hence a concurrent
     * queue.
     */
    private val requests = ConcurrentLinkedQueue<String>()
    /**
     * status -2 marks the topic as pending, which the admin test relies on. praise_count 5 and
     * comment_count 3 are the starting numbers that the praise and comment tests raise to 6 and 4.
     */
    private val topic = """{"topic_id":"t1","pure_content":"法式美甲三分钟","author":{"uid":"u7","nickname":"小红"},""" +
            """"comment_count":3,"praise_count":5,"collect_count":2,"status":-2,""" +
            """"short_video":{"width":720,"height":1280,"items":[{"url":"http://video.example/t1.mp4","format":"mp4","default":true}]}}"""
    private val comment = """{"comment_id":1,"content":"好看","user":{"uid":"u8","nickname":"阿花"}}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                // Reading the body consumes it, and decoding it lets tests match content=… as
                // plain text. request.path keeps the query string, so a PUT with ?isApproved=1 can
                // be matched.
                requests.add(request.method + " " + request.path + " " + URLDecoder.decode(request.body.readUtf8(), "UTF-8"))
                val body = when {
                    // Checked first, so every PUT succeeds whatever its path, including the
                    // approval.
                    request.method == "PUT" -> """{"error_code":0}"""
                    path.endsWith("/topics/t1.json") -> """{"error_code":0,"data":$topic}"""
                    // A GET lists the one existing comment. Any other method on comments.json is
                    // treated as a post and answers with the new comment, id 2.
                    path.endsWith("/comments.json") && request.method == "GET" -> """{"error_code":0,"data":{"list":[$comment]}}"""
                    path.endsWith("/comments.json") -> """{"error_code":0,"data":{"comment_id":2,"content":"求教程","user":{"uid":"me","nickname":"我"}}}"""
                    // the signed-in user's diamond coins, asked at sign-in
                    path.endsWith("/diamond_coin_count.json") -> """{"error_code":0,"data":0}"""
                    else -> """{"error_code":0,"data":{}}"""
                }
                // Every answer is labelled as JSON.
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
        // Polls for at most 10 seconds and idles the main looper between checks so that callbacks
        // posted by network answers run. It returns quietly on timeout, so each test asserts
        // afterwards.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun open(): SvideoActivity {
        // goActivity ignores a second tap within 800 ms (Util.isFastClick), as the other test's was
        Thread.sleep(800)
        // goActivity starts the page from this host, and Robolectric records the intent instead of
        // launching it, so the page is built from that intent.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SvideoActivity.goActivity(host, "t1")
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(SvideoActivity::class.java, intent).setup().get()
        // The author name being filled in shows that the topic answer has been applied.
        waitFor { page.findViewById<TextView>(R.id.tvUserName).text.isNotEmpty() }
        return page
    }

    @Test
    fun theVideoOpenedByItsIdShowsFromTheServer() {
        val page = open()
        assertTrue(requests.any { it.startsWith("GET /v4/community/topic/topics/t1.json") })
        assertEquals("小红", page.findViewById<TextView>(R.id.tvUserName).text.toString())
        assertEquals("法式美甲三分钟", page.findViewById<TextView>(R.id.tvContentSummary).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ivShare).visibility)
    }

    @Test
    fun aSignedInViewerPraisesTheVideo() {
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok" })
        val page = open()
        // getChildView looks up a bottom bar item by its key, and the test taps that item's first
        // child.
        val praise = page.findViewById<BottomActionLayout>(R.id.vBottomLayout).getChildView("praise") as ViewGroup
        praise.getChildAt(0).performClick()
        waitFor { requests.any { it.startsWith("POST /v1/topics/t1/praise.json") } }

        assertTrue(requests.any { it.startsWith("POST /v1/topics/t1/praise.json") })
        // The server's 5 praises plus this one give 6.
        assertEquals("点赞6", (praise.findViewById<TextView>(R.id.tvHorizontalBottom)).text.toString())
    }

    @Test
    fun aSignedInViewerCommentsFromTheSheet() {
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok" })
        val page = open()
        val comment = page.findViewById<BottomActionLayout>(R.id.vBottomLayout).getChildView("comment") as ViewGroup
        comment.getChildAt(0).performClick()
        // The comment sheet is a dialog, and ShadowDialog returns the newest one shown.
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.rvItem)
        // One item, the single comment that the GET returns.
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals("评论(3)", sheet.findViewById<TextView>(R.id.tvCommentText).text.toString())

        val input = sheet.findViewById<EditText>(com.cytevan.core.business_center.R.id.etMessage)
        input.setText("求教程")
        // Sends through the editor's send action, as the keyboard would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor { list.adapter!!.itemCount == 2 }

        assertTrue(requests.any { it.startsWith("POST /v1/topics/t1/comments.json content=求教程") })
        // The sheet's count moves from the server's 3 to 4 after the post.
        assertEquals("评论(4)", sheet.findViewById<TextView>(R.id.tvCommentText).text.toString())
        // the bar under the video counts it too
        assertEquals("评论4", comment.findViewById<TextView>(R.id.tvHorizontalBottom).text.toString())
    }

    @Test
    fun aReplyPickedOnOneVideoIsNotSentWithTheNext() {
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok" })
        val page = open()
        (page.findViewById<BottomActionLayout>(R.id.vBottomLayout).getChildView("comment") as ViewGroup).getChildAt(0).performClick()
        val sheet = ShadowDialog.getLatestDialog() as ShortVideoCommentDialog
        val list = sheet.findViewById<RecyclerView>(R.id.rvItem)
        waitFor { list.adapter!!.itemCount == 1 }
        // The cast to a ViewHolder-typed adapter allows createViewHolder and bindViewHolder to be
        // called generically.
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Creates and binds the first comment's row outside the list and clicks it, picking that
        // comment to reply to.
        adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView.performClick()
        // the sheet moves on to the next video, as the video tab's does
        sheet.refresh("t2")
        val input = sheet.findViewById<EditText>(com.cytevan.core.business_center.R.id.etMessage)
        input.setText("求教程")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor { requests.any { it.startsWith("POST /v1/topics/t2/comments.json") } }

        // a comment on the new video, not a reply to the old one's comment
        assertTrue(requests.any { it.startsWith("POST /v1/topics/t2/comments.json content=求教程") && !it.contains("reply_id") })
    }

    @Test
    fun anAdminApprovesAPendingVideo() {
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok"; isIs_admin = true })
        val page = open()
        Thread.sleep(800) // the menu also ignores a tap within 800 ms of the last one
        page.findViewById<View>(R.id.ivSetting).performClick()
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        // The menu labels in order, read from the dialog's list adapter.
        val items = (0 until menu.listView.adapter.count).map { menu.listView.adapter.getItem(it).toString() }
        // a pending (status -2) video that is not a hot post
        assertEquals(listOf("加入热帖推荐", "通过审核", "举报", "删除"), items)

        // A null view is passed because only the position reaches the dialog's item listener.
        menu.listView.performItemClick(null, items.indexOf("通过审核"), 0)
        // A RESULT_OK on the page is the signal that the approval has been handled.
        waitFor { shadowOf(page).resultCode == Activity.RESULT_OK }

        // The approval is a PUT on the v4 topic path with isApproved=1 in the query.
        assertTrue(requests.any { it.startsWith("PUT /v4/community/topic/topics/t1.json?isApproved=1") })
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }
}
