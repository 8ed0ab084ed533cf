/*
 * Exercises the Community tab against scripted answers in two tests. The first serves a feed whose
 * content depends on whether a keyword is sent, searches, then checks that the unfiltered post is
 * gone and that the recorded search carried the keyword. The second opens a post, waits for its
 * body and its existing comment, and sends a comment. It relies on two handlers sharing
 * sentOperationId: the POST handler captures the operation id, and the comments GET then lists the
 * new comment with it.
 */
package cn.lorroro.android.feature.community

import android.content.Intent
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.lorroro.android.LocalGateway
import cn.lorroro.android.MainActivity
import cn.lorroro.android.core.network.SessionStore
import cn.lorroro.android.core.network.SoftwareAndroidKeyStore
import cn.lorroro.android.core.privacy.AnalyticsConsentStore
import cn.lorroro.android.createMainThreadEffectsComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Community tab in the Compose app, against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommunityScreenTest {
    @get:Rule
    val compose = createMainThreadEffectsComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun start() {
        SoftwareAndroidKeyStore.install()
        LocalGateway.reset()
        AnalyticsConsentStore(app).accept()
    }

    /**
     * Polls for up to 10 seconds until a node shows exactly this text.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun communityTabShowsTheFeedAndSearchesIt() {
        // Without a keyword query parameter the feed returns post 11 with the first title. With
        // any keyword it returns post 12, so seeing the second title shows the search reached the
        // server.
        LocalGateway.answer("GET", "community/feed") { request ->
            val (id, title) = if (request.requestUrl?.queryParameter("keyword") == null) 11 to "猫眼渐变" else 12 to "法式短甲"
            """{"data":{"items":[{"id":$id,"title":"$title"}]}}""" to 200
        }
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            compose.onNodeWithTag("main-tab-Community").performClick()
            waitForText("猫眼渐变")
            compose.onNodeWithTag("community-search-input").performTextReplacement("法式")
            compose.onNodeWithText("搜索").performClick()
            waitForText("法式短甲")
            // The first title must be gone, so the search result replaces the list rather than
            // adding to it.
            compose.onNodeWithText("猫眼渐变").assertDoesNotExist()
            // Recorded feed requests are read one after another until one has a keyword. A failed
            // read becomes null, which ends the sequence and makes first throw.
            val search = generateSequence { runCatching { LocalGateway.request("GET", "community/feed") }.getOrNull() }
                .first { it.requestUrl?.queryParameter("keyword") != null }
            assertEquals("法式", search.requestUrl?.queryParameter("keyword"))
        }
    }

    @Test
    fun aPostFromTheFeedShowsItsBodyAndCommentsAndTakesAComment() {
        SessionStore(app).customerToken = "tok"
        // Written by the POST comment handler and read by the comments GET handler; it stays empty
        // until a comment is sent.
        var sentOperationId = ""
        LocalGateway.answer("GET", "community/feed", """{"data":{"items":[{"id":11,"title":"猫眼渐变"}]}}""")
        LocalGateway.answer("GET", "community/posts/11", """{"data":{"post":{"id":11,"title":"猫眼渐变","body":"先涂底色再吸磁"}}}""")
        // Before a comment is sent, the list holds comment 1 with totalCount 1. Afterwards it adds
        // comment 2 with the captured operation id, and totalCount becomes 2.
        LocalGateway.answer("GET", "community/posts/11/comments") {
            val mine = if (sentOperationId.isEmpty()) "" else """,{"id":2,"body":"学到了","operationId":"$sentOperationId"}"""
            """{"data":{"items":[{"id":1,"body":"好漂亮"}$mine],"totalCount":${if (mine.isEmpty()) 1 else 2}}}""" to 200
        }
        // Pulls operationId out of the request JSON with a regex; the !! fails the handler if the
        // body has none. The answer echoes the same id back.
        LocalGateway.answer("POST", "community/posts/11/comments") { request ->
            sentOperationId = Regex("\"operationId\":\"([^\"]+)\"").find(request.body.readUtf8())!!.groupValues[1]
            """{"data":{"id":2,"articleId":11,"operationId":"$sentOperationId"}}""" to 200
        }
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            compose.onNodeWithTag("main-tab-Community").performClick()
            waitForText("猫眼渐变")
            compose.onNodeWithText("猫眼渐变").performClick()
            waitForText("先涂底色再吸磁")
            val detail = compose.onNodeWithTag("community-post-detail-route")
            // the comments come after the body
            compose.waitUntil(10_000) { runCatching { detail.performScrollToNode(hasText("好漂亮")) }.isSuccess }
            detail.performScrollToNode(hasTestTag("community-comment-input"))
            compose.onNodeWithTag("community-comment-input").performTextReplacement("学到了")
            compose.onNodeWithTag("community-comment-send").performClick()
            // Comment id 2 comes both from the POST answer and from the refreshed comments list,
            // and its row tag is built from that id.
            compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("community-comment-row-2")).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(sentOperationId.isNotEmpty())
        }
    }
}
