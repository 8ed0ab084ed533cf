/*
 * Tests the Community publish form in two flows, both entered through openPublish, which relies on
 * the feed answer set in start. Signed in, the test types a title and body and picks an image
 * through a simulated content picker. Publishing then uploads the file, creates the post and opens
 * its detail, read back from the server. Signed out, tapping publish brings up the login panel
 * instead.
 */
package cn.lorroro.android.feature.community

import android.app.Activity
import android.content.Intent
import android.net.Uri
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Publishing from the Community tab in the Compose app, against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommunityPublishScreenTest {
    /**
     * Drives and queries the UI of the activity each test launches.
     */
    @get:Rule
    val compose = createMainThreadEffectsComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Each test starts from a reset server with an empty feed answer, so the Community tab has
     * something to show before the publish entry is tapped.
     */
    @Before
    fun start() {
        SoftwareAndroidKeyStore.install()
        LocalGateway.reset()
        AnalyticsConsentStore(app).accept()
        LocalGateway.answer("GET", "community/feed", """{"data":{"items":[]}}""")
    }

    /**
     * Polls for up to 10 seconds until at least one node carries the tag; waitUntil fails the test
     * on timeout.
     */
    private fun waitForTag(tag: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Launches the app with a plain intent, switches to the Community tab and taps the publish
     * entry, returning only once the form is shown; callers close the returned scenario with use.
     */
    private fun openPublish(): ActivityScenario<MainActivity> =
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).also {
            compose.onNodeWithTag("main-tab-Community").performClick()
            compose.onNodeWithTag("community-publish-entry").performClick()
            waitForTag("community-publish")
        }

    @Test
    fun publishingSendsTheTextAndAnImageThenShowsThePost() {
        SessionStore(app).customerToken = "tok"
        // The URL in this upload answer is what the post request is later checked to contain, so
        // the test ties the upload result to the created post.
        LocalGateway.answer("POST", "community/media/upload-raw", """{"data":{"fileId":"f1","url":"https://img.example/f1.jpg","mediaType":"image"}}""")
        LocalGateway.answer("POST", "community/posts", """{"data":{"id":55}}""")
        LocalGateway.answer("GET", "community/posts/55", """{"data":{"post":{"id":55,"title":"新做的猫眼","body":"第一次做猫眼"}}}""")
        LocalGateway.answer("GET", "community/posts/55/comments", """{"data":{"items":[]}}""")
        // The file holds 64 bytes valued 0 to 63, which is why the upload size checked at the end
        // is 64.
        val photo = File(app.cacheDir, "nail.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        openPublish().use { scenario ->
            compose.onNodeWithText("标题 *").performTextReplacement("新做的猫眼")
            compose.onNodeWithText("内容 *").performTextReplacement("第一次做猫眼")
            compose.onNodeWithTag("community-publish").performScrollToNode(hasTestTag("community-publish-pick"))
            compose.onNodeWithTag("community-publish-pick").performClick()
            // Robolectric records the activity the pick button started for a result. The test
            // checks that it asks for content, then answers it with RESULT_OK and the file's URI.
            scenario.onActivity { activity ->
                val picker = shadowOf(activity).nextStartedActivityForResult
                assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
                shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            }
            // The media tag shows up once the picked image is attached to the form.
            waitForTag("community-publish-media")
            compose.onNodeWithTag("community-publish").performScrollToNode(hasText("发布"))
            compose.onNodeWithText("发布").performClick()
            // The post, read back after it was created, opens.
            waitForTag("community-post-detail-route")
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("第一次做猫眼")).fetchSemanticsNodes().isNotEmpty() }
            // The upload goes out with mediaType image in its query and the file's 64 bytes as its
            // body.
            val upload = LocalGateway.request("POST", "community/media/upload-raw")
            assertEquals("image", upload.requestUrl?.queryParameter("mediaType"))
            assertEquals(64L, upload.bodySize)
            val post = LocalGateway.request("POST", "community/posts").body.readUtf8()
            assertTrue(post, post.contains("\"body\":\"第一次做猫眼\"") && post.contains("https://img.example/f1.jpg"))
        }
    }

    @Test
    fun signedOutPublishingAsksToSignIn() {
        openPublish().use {
            compose.onNodeWithText("内容 *").performTextReplacement("第一次做猫眼")
            compose.onNodeWithTag("community-publish").performScrollToNode(hasText("发布"))
            compose.onNodeWithText("发布").performClick()
            waitForTag("account-login-panel")
        }
    }
}
