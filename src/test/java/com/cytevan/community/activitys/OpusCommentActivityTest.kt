/*
 * Starts OpusCommentActivity with the opus id in OPUS_ID_EXTRA, against a server that answers only
 * the o1 comments path. It then waits in two stages: first for the request to reach the server,
 * then for the last comment's text to show, laying out the decor view on every poll.
 */
package com.cytevan.community.activitys

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An opus's comments against a local server with two comments: the page, under its action bar, lists both with their authors. */
@RunWith(RobolectricTestRunner::class)
class OpusCommentActivityTest {

    /**
     * The comment id is a string here, and the same value fills comment_id, id, the uid suffix and
     * the avatar path. create_time is a fixed Unix timestamp.
     */
    private fun comment(id: String, user: String, content: String) = """{"comment_id":"$id","id":"$id","content":"$content",
        "create_time":1700000000,"user":{"uid":"u$id","nickname":"$user","avatar":{"m":{"url":"/avatars/$id.jpg"}}}}"""

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            path.endsWith("/opuses/o1/comments.json") ->
                """{"error_code":0,"data":[${comment("1", "小美", "颜色好温柔")},${comment("2", "小丽", "求教程")}]}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    @Test
    fun theCommentsOfTheOpusAreListed() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), OpusCommentActivity::class.java)
            .putExtra(OpusCommentActivity.OPUS_ID_EXTRA, "o1")
        val activity = Robolectric.buildActivity(OpusCommentActivity::class.java, intent).setup().get()
        // The page must install its own support action bar.
        assertNotNull(activity.supportActionBar)

        waitFor { api.requests.any { it.contains("/comments.json") } }
        waitFor { layOut(activity.window.decorView); texts(activity.window.decorView).contains("求教程") }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("小美", "颜色好温柔", "小丽", "求教程")))
    }
}
