package com.cytevan.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.model.TopicInfo
import com.cytevan.testing.LocalApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The legacy comment screen of a share: it lists the share's comments from the legacy API (a
 * local server the app's API host setting points at); a comment sent is added on the server, the
 * list is loaded again and the screen closes with the share's comments as its result. A send the
 * server refuses tells so and keeps the screen.
 */
@RunWith(RobolectricTestRunner::class)
class CommentActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = MockWebServer()
    private val comments = CopyOnWriteArrayList(listOf("第一条评论"))
    private var addStatus = 1

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                val body = when (url.encodedPath) {
                    "/api/40" -> commentList()
                    "/api/123" -> {
                        if (addStatus == 1) comments.add(url.queryParameter("content")!!)
                        """{"data":{"result":{"status":$addStatus}}}"""
                    }
                    else -> return MockResponse().setResponseCode(404)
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

    private fun commentList() = comments.mapIndexed { i, text ->
        """{"comment_id":"${i + 1}","content":"$text","time":"1分钟前","comments":[],
            "user":{"uid":"u$i","user_name":"小美$i","avatar":""}}"""
    }.joinToString(",", """{"data":{"result":{"comments":[""", "]}}}")

    private fun open(): CommentActivity = Robolectric.buildActivity(CommentActivity::class.java,
        Intent(app, CommentActivity::class.java).putExtra("id", "31").putExtra("obj_type", "share")).setup().get()

    /** Runs the main looper until [done] holds: the requests answer on other threads. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aSentCommentIsAddedAndReturnedWithTheShareComments() {
        val screen = open()
        val list = screen.findViewById<ListView>(R.id.listView1)
        waitUntil { (list.adapter?.count ?: 0) == 1 }

        screen.findViewById<EditText>(R.id.comment_content).setText("颜色真好看")
        screen.findViewById<View>(R.id.submit).performClick()
        waitUntil { screen.isFinishing }

        // the list, then the comment, among what else the app asked the API (its start-up requests come here too)
        val asked = generateSequence { server.takeRequest() }.map { it.requestUrl!! }.filter { it.encodedPath == "/api/40" || it.encodedPath == "/api/123" }
        val (load, add) = asked.take(2).toList()
        assertEquals("/api/40", load.encodedPath)
        assertEquals("comment_add", add.queryParameter("method"))
        assertEquals("share", add.queryParameter("obj_type"))
        assertEquals("31", add.queryParameter("obj_id"))
        // among the toasts shown: a failed start-up request of the app (its static API host is not
        // reachable here) may toast after it
        assertTrue(ShadowToast.showedToast(app.getString(R.string.CommentActivity_send_success)))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent.getSerializableExtra("result") as TopicInfo
        assertEquals(listOf("第一条评论", "颜色真好看"), result.comments.map { it.title })
    }

    @Test
    fun anEmptyOrRefusedCommentKeepsTheScreen() {
        addStatus = 0
        val screen = open()
        val progress = screen.findViewById<View>(R.id.comment_progress)
        screen.findViewById<View>(R.id.submit).performClick()
        assertTrue(ShadowToast.showedToast("亲，要输入评论喔~"))
        assertEquals(View.GONE, progress.visibility)

        screen.findViewById<EditText>(R.id.comment_content).setText("颜色真好看")
        screen.findViewById<View>(R.id.submit).performClick()
        assertEquals(View.VISIBLE, progress.visibility)
        waitUntil { progress.visibility == View.GONE }
        assertTrue(ShadowToast.showedToast(app.getString(R.string.CommentActivity_send_fail)))
        assertFalse(screen.isFinishing)
        assertEquals(listOf("第一条评论"), comments)
    }
}
