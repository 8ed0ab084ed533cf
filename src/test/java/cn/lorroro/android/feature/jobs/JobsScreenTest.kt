/*
 * Launches MainActivity, switches to the Jobs tab and follows a job post from the list to its
 * detail, then to its store, with every screen answered by LocalGateway. The recruitment list, the
 * post detail and the store detail are all registered before the launch. The test then clicks
 * through in order, waiting for each screen's text before the next click.
 */
package cn.lorroro.android.feature.jobs

import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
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

/** The Jobs tab in the Compose app, against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class JobsScreenTest {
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
     * Unlike the Home test, this is an exact match: the whole text of a node has to equal text.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aJobPostShowsItsDetailAndOpensItsStore() {
        // The object is left without its closing brace. The list answer closes it with }, while
        // the detail answer adds body inside it first. So one post becomes {..."8000-12000"} in
        // the list and {..."8000-12000","body":"招熟手，包吃住"} as the detail's data.
        val job = """{"id":41,"kind":"job","storeId":31,"title":"招美甲师","primaryName":"花间美甲","salaryText":"8000-12000""""
        LocalGateway.answer("GET", "community/recruitment", """{"data":{"items":[$job}]}}""")
        LocalGateway.answer("GET", "community/recruitment/41", """{"data":$job,"body":"招熟手，包吃住"}}""")
        LocalGateway.answer("GET", "stores/31/detail", """{"data":{"store":{"id":31,"name":"花间美甲","address":"文三路1号"}}}""")
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            compose.onNodeWithTag("main-tab-Jobs").performClick()
            waitForText("招美甲师")
            compose.onNodeWithText("招美甲师").performClick()
            waitForText("招熟手，包吃住")
            // The detail route is scrolled until the store link's node exists, because the link
            // may not be laid out within the 640dp-high screen.
            compose.onNodeWithTag("recruitment-detail-job-route").performScrollToNode(hasText("查看店铺详情"))
            compose.onNodeWithText("查看店铺详情").performClick()
            waitForText("文三路1号")
            // Reads back the GET that the store page made for store 31.
            LocalGateway.request("GET", "stores/31/detail")
        }
    }
}
