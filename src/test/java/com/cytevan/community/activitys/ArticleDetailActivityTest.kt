/*
 * Checks ArticleDetailActivity against a MockWebServer. The dispatcher logs each request as
 * "METHOD path?query" into requests and serves article a5, one comment page and a zero
 * diamond-coin count. It returns 500 for photo uploads and empty data for everything else. Every
 * test opens the page with extra id "a5" and polls with waitFor, which idles the main looper
 * between short sleeps and simply returns at its deadline. The tests cover the article and the
 * paging of comments, a send on an empty field, and a photo comment whose upload fails.
 */
package com.cytevan.community.activitys

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.cytevan.community.R
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The article page shows the article from the API (a local server that the base URL setting
 * points at), and loading more comments asks for this article's next page.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleDetailActivityTest {

    private val server = MockWebServer()
    /**
     * The dispatcher runs on the server's threads while the test thread reads, so the log uses a
     * concurrent queue.
     */
    private val requests = ConcurrentLinkedQueue<String>()
    private val article = """{"article_id":"a5","title":"秋冬配色指南","create_time":1700000000,"comment_count":30,""" +
            """"content_url":"http://example.invalid/a5.html","author":{"uid":"u3","nickname":"美甲课堂"}}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                // A request without a query is logged with "?null", which is why the checks match
                // on prefixes and substrings.
                requests.add(request.method + " " + path + "?" + request.requestUrl!!.encodedQuery)
                val body = when {
                    path.endsWith("/articles/a5.json") -> """{"error_code":0,"data":$article}"""
                    path.endsWith("/articles/a5/comments.json") ->
                        """{"error_code":0,"data":{"list":[{"comment_id":51,"content":"学到了","user":{"uid":"b2","nickname":"阿花"}}]}}"""
                    // the signed-in user's diamond coins, asked at sign-in
                    path.endsWith("/diamond_coin_count.json") -> """{"error_code":0,"data":0}"""
                    // photo uploads fail
                    path.endsWith("/images.json") -> return MockResponse().setResponseCode(500)
                    else -> """{"error_code":0,"data":{}}"""
                }
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        // LocalApi.start takes the server before any page is built, so the page's first requests
        // already go to it.
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Unlike a failing wait, this one never throws: on timeout it returns and the assertions that
     * follow report the failure.
     */
    private fun waitFor(within: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + within
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theArticleShowsAndMoreCommentsComeFromTheSameArticle() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ArticleDetailActivity::class.java).putExtra("id", "a5")
        val page = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()
        // The comments request and the presenter's articleBean arrive separately, so both are
        // waited for before the half-second idle.
        waitFor { requests.any { it.startsWith("GET /v1/articles/a5/comments.json") } && page.presenter.articleBean != null }
        // the page takes the loading view's place half a second after the article came
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cnl_articledetail_coordinatorLayout).visibility)

        assertTrue(requests.any { it.startsWith("GET /v1/articles/a5.json") })
        assertEquals("秋冬配色指南", page.findViewById<TextView>(R.id.tv_articlehead_title).text.toString())
        // no recruitment info: its entry is hidden, its texts with it
        assertFalse(page.findViewById<View>(R.id.tv_user_recruitment_info_tip).isShown)
        // The first comment page is asked with offset=0.
        assertTrue(requests.any { it.startsWith("GET /v1/articles/a5/comments.json") && it.contains("offset=0") })

        // onLoadMore is called directly, as the list would call it on reaching its end.
        page.onLoadMore()
        // The next page starts at offset 24, one page past offset 0.
        waitFor { requests.any { it.contains("/comments.json") && it.contains("offset=24") } }

        // the second page of this article's comments, not of another id
        assertTrue(requests.any { it.startsWith("GET /v1/articles/a5/comments.json") && it.contains("offset=24") })
    }

    @Test
    fun theKeyboardsSendKeyOnAnEmptyFieldPostsNoComment() {
        // The user is signed in first, so the only thing left to keep the POST from being sent is
        // the empty field.
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok" })
        val intent = Intent(ApplicationProvider.getApplicationContext(), ArticleDetailActivity::class.java).putExtra("id", "a5")
        val page = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()
        waitFor { page.presenter.articleBean != null }

        page.smlEdit.etMessage.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // Nothing is expected to arrive, so the wait is cut to one second. waitFor returns at that
        // deadline without failing.
        waitFor(1_000) { requests.any { it.startsWith("POST ") } }

        assertFalse(requests.any { it.startsWith("POST ") })
    }

    @Test
    fun aCommentWhosePhotoFailsToUploadClosesTheSendingDialog() {
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok" })
        val app = ApplicationProvider.getApplicationContext<Application>()
        val photo = File(app.cacheDir, "nail.png")
        photo.outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), ArticleDetailActivity::class.java).putExtra("id", "a5")
        val page = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()
        waitFor { page.presenter.articleBean != null }

        page.smlEdit.findViewById<View>(R.id.ivPhoto).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val picker = shadowOf(page).nextStartedActivityForResult
        // The picker is answered with RESULT_OK and a "files" list holding the PNG written above.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("files", arrayListOf(photo.path)))
        page.smlEdit.etMessage.setText("学到了")
        page.smlEdit.etMessage.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // The sending dialog shows as soon as send is pressed, before the upload request is
        // answered.
        assertTrue(page.isProgressDialogShow)

        // images.json answers 500, so the failure path is what must dismiss the dialog.
        waitFor { !page.isProgressDialogShow }
        assertFalse(page.isProgressDialogShow)
    }
}
