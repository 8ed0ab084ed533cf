/*
 * Opens the Gallery tab signed in, with one style item scripted, then opens that item and
 * favorites it. The preferences handler echoes the operationId found in the request, so the answer
 * matches the operation the app sent. The button's content description then switches to the
 * un-favorite form. Last, the recorded preference request is checked for the style key.
 */
package cn.lorroro.android.feature.gallery

import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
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

/** The Gallery tab in the Compose app, against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GalleryScreenTest {
    @get:Rule
    val compose = createMainThreadEffectsComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Each test starts signed in, from a reset server with consent accepted.
     */
    @Before
    fun signedIn() {
        SoftwareAndroidKeyStore.install()
        LocalGateway.reset()
        AnalyticsConsentStore(app).accept()
        SessionStore(app).customerToken = "tok"
    }

    @Test
    fun aStyleFromTheTabOpensAndIsFavorited() {
        // The item's title is also the start of its body text, so the tab waits with substring
        // matching while the detail waits for the full body.
        LocalGateway.answer("GET", "community/style-gallery", """{"data":{"items":[{"id":"1","styleKey":"s1","authorKey":"k1","postId":1,"imageUrl":"https://img.example/g1.jpg",""" +
            """"title":"猫眼美图","body":"猫眼美图 详情","author":{"id":1,"name":"阿琳"},"tagTitles":["猫眼"]}]}}""")
        // The handler reads a clone of the body, so the original stays unread for the styleKey
        // check at the end of the test.
        LocalGateway.answer("POST", "community/style-gallery/preferences") { request ->
            val operationId = Regex("\"operationId\":\"([^\"]+)\"").find(request.body.clone().readUtf8())!!.groupValues[1]
            """{"data":{"styleKey":"s1","postId":1,"preferenceType":"favorite","active":true,"favorited":true,"styleFavoriteCount":1,""" +
                """"favoriteCount":1,"operationId":"$operationId"}}""" to 200
        }
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            compose.onNodeWithTag("main-tab-Gallery").performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("猫眼美图", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            // Substring matching can hit more than one node, so the first match is tapped.
            compose.onAllNodes(hasText("猫眼美图", substring = true))[0].performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("猫眼美图 详情")).fetchSemanticsNodes().isNotEmpty() }
            // The first scrollable node is scrolled until the favorite button, found by its
            // content description, is in view.
            compose.onAllNodes(hasScrollAction())[0].performScrollToNode(hasContentDescription("收藏：猫眼美图"))
            compose.onNodeWithContentDescription("收藏：猫眼美图").performClick()
            // A favorited style is shown by the description switching to the un-favorite form, so
            // the test waits for that text.
            compose.waitUntil(10_000) {
                compose.onAllNodes(hasContentDescription("取消收藏：猫眼美图", substring = true)).fetchSemanticsNodes().isNotEmpty()
            }
            // The preference request must name style s1, the key of the only scripted item.
            assertTrue(LocalGateway.request("POST", "community/style-gallery/preferences").body.readUtf8().contains("\"styleKey\":\"s1\""))
        }
    }
}
