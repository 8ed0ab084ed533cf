/*
 * Drives the AI nail screen through its deep link, with the local server scripted first: the
 * history holds one generation, quote requests are empty, and the generation call returns a
 * finished task. The test picks a style and taps generate. It then waits for the completion text,
 * checks that both the result and the history can be scrolled to in the list, and checks that the
 * task request carried the chosen style tag.
 */
package cn.lorroro.android.feature.ainail

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.lorroro.android.LocalGateway
import cn.lorroro.android.MainActivity
import cn.lorroro.android.core.network.SessionStore
import cn.lorroro.android.core.network.SoftwareAndroidKeyStore
import cn.lorroro.android.core.privacy.AnalyticsConsentStore
import cn.lorroro.android.createMainThreadEffectsComposeRule
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The AI nail try-on screen, opened by its deep link, against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AiNailScreenTest {
    @get:Rule
    val compose = createMainThreadEffectsComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Runs before each test in this order: install the key store, reset the server, accept
     * consent, then store a customer token so the screen opens signed in.
     */
    @Before
    fun signedIn() {
        SoftwareAndroidKeyStore.install()
        LocalGateway.reset()
        AnalyticsConsentStore(app).accept()
        SessionStore(app).customerToken = "tok"
    }

    @Test
    fun generatesAStyleAndShowsTheResultBesideTheHistory() {
        LocalGateway.answer("GET", "ai-nail/generations/me", """{"data":{"items":[{"id":"g1","imageUrl":"https://img.example/g1.jpg","styleTags":["渐变"]}]}}""")
        LocalGateway.answer("GET", "ai-nail/quote-requests/me", """{"data":{"items":[]}}""")
        // The task answer is already succeeded at 100 percent and carries generation g2, tagged
        // with the same style the test taps, so one answer is enough to reach the completion text.
        LocalGateway.answer(
            "POST", "ai-nail/generation-tasks",
            """{"data":{"id":"t2","status":"succeeded","progressPercent":100,"generation":{"id":"g2","imageUrl":"https://img.example/g2.jpg","styleTags":["法式"]}}}""",
        )
        // The view intent carries the deep-link URI and is aimed at MainActivity by class name;
        // use closes the scenario when the block ends.
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("lorroro://ai-nail")).setClassName(app, MainActivity::class.java.name)).use {
            val list = compose.onNodeWithTag("ai-nail-list")
            // Rows lower in the list may not be composed yet, so each target is scrolled into the
            // list before it is clicked.
            list.performScrollToNode(hasTestTag("ai-nail-style-法式"))
            compose.onNodeWithTag("ai-nail-style-法式").performClick()
            list.performScrollToNode(hasTestTag("ai-nail-generate"))
            compose.onNodeWithTag("ai-nail-generate").performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("试甲完成，可以继续挑选或查看到店方案")).fetchSemanticsNodes().isNotEmpty() }
            list.performScrollToNode(hasTestTag("ai-nail-result"))
            // the new result heads the history read before it
            list.performScrollToNode(hasTestTag("ai-nail-history"))
            // The recorded task request must hold the style tapped above, written as a one-element
            // styleTags array.
            val body = LocalGateway.request("POST", "ai-nail/generation-tasks").body.readUtf8()
            assertTrue(body, body.contains("\"styleTags\":[\"法式\"]"))
        }
    }
}
