/*
 * Drives MainActivity through the Home tab with canned responses from LocalGateway, and checks
 * that a hot recommendation card opens the detail of its style. Each test starts from a reset
 * gateway and accepted analytics consent. The test registers its answers before the launch, so the
 * first requests the screens make already find them.
 */
package cn.lorroro.android.feature.home

import android.content.Intent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.lorroro.android.LocalGateway
import cn.lorroro.android.MainActivity
import cn.lorroro.android.core.network.SoftwareAndroidKeyStore
import cn.lorroro.android.core.privacy.AnalyticsConsentStore
import cn.lorroro.android.createMainThreadEffectsComposeRule
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Home tab in the Compose app, against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeScreenTest {
    @get:Rule
    val compose = createMainThreadEffectsComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun start() {
        // Runs before each launch, in this order: the software key store is installed, anything
        // earlier tests registered on the gateway is cleared, and consent is accepted.
        SoftwareAndroidKeyStore.install()
        LocalGateway.reset()
        AnalyticsConsentStore(app).accept()
    }

    /**
     * Polls for up to 10 seconds until the text of some node contains text. Substring matching
     * lets a longer line, such as a detail body, still match.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aRecommendationOnHomeOpensItsStyle() {
        // The recommendation carries only styleKey s1. The card's preview comes from the style
        // gallery answer below, which has the same key.
        LocalGateway.answer("GET", "community/home-feed", """{"data":{"recommendations":[{"id":"r1","styleKey":"s1","title":"猫眼推荐","authorName":"阿琳"}]}}""")
        LocalGateway.answer("GET", "community/style-gallery", """{"data":{"items":[{"id":"1","styleKey":"s1","authorKey":"k1","postId":1,""" +
            """"imageUrl":"https://img.example/g1.jpg","title":"猫眼美图","body":"猫眼美图 详情","author":{"id":1,"name":"阿琳"},"styleFavoriteCount":3}]}}""")
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            // The card opens the style once its preview (with the favorite count) has loaded.
            compose.waitUntil(10_000) {
                // The unmerged tree is needed because the count 3 is the gallery item's
                // styleFavoriteCount, shown as a child of the card. A merged tree would fold it
                // into the card node.
                compose.onAllNodes(hasText("3") and hasAnyAncestor(hasTestTag("home-hot-card-0")), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithTag("home-hot-card-0").performClick()
            // This body text belongs only to gallery item 1, so it appears only once that style's
            // detail has opened.
            waitForText("猫眼美图 详情")
        }
    }
}
