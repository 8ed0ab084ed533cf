/*
 * Robolectric UI tests of MainActivity on a fixed 360×640dp screen, driven through the
 * main-thread-effects Compose rule. LocalGateway is reset before each test with no answers, so
 * every request the screens send gets an immediate 503. One test starts from the launcher intent,
 * passes the consent gate, checks the home tab, then opens a Stores feature and goes back. The
 * other test opens a custom-scheme deep link.
 */
package cn.lorroro.android

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Compose app's start: its launcher, the consent gate, the tabs and deep links. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainActivityTest {
    @get:Rule
    val compose = createMainThreadEffectsComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun noServer() {
        // The screens' requests go to the local server, which has no answers for them: they fail at once.
        LocalGateway.reset()
    }

    @Test
    fun launcherStartsTheConsentGateThenTheHomeTab() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launchers = app.packageManager.queryIntentActivities(launcher, 0).map { it.activityInfo.name }
        // The manifest must list MainActivity as a launcher activity; on failure, the message
        // prints the launcher activities that were found.
        assertTrue(launchers.toString(), MainActivity::class.java.name in launchers)

        ActivityScenario.launch<MainActivity>(launcher.setClassName(app, MainActivity::class.java.name)).use {
            // A fresh sandbox holds no consent, so the overlay shows first, and the home tab is
            // selected only after the overlay is accepted.
            compose.onNodeWithTag("analytics-consent-overlay").assertExists()
            compose.onNodeWithText("同意并继续").performClick()
            compose.onNodeWithTag("analytics-consent-overlay").assertDoesNotExist()
            compose.onNodeWithTag("main-tab-Home").assertIsSelected()
            compose.onNodeWithText("找款式").assertExists()

            // A tab screen's feature opens its destination; back returns to the tabs.
            compose.onNodeWithTag("main-tab-Stores").performClick()
            compose.onNodeWithText("用品商城").performClick()
            compose.onNodeWithTag("mall-catalog-route").assertExists()
            // Back goes through the activity's OnBackPressedDispatcher, as a system back press
            // would, so it has to run inside onActivity.
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }
            compose.onNodeWithTag("mall-catalog-route").assertDoesNotExist()
            compose.onNodeWithTag("main-tab-Stores").assertIsSelected()
        }
    }

    @Test
    fun deepLinkOpensItsDestination() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("lorroro://queue-records")).setClassName(app, MainActivity::class.java.name)
        ActivityScenario.launch<MainActivity>(link).use {
            // No customer token is stored, so the queue-records link shows the customer login
            // panel along with its destination's text.
            compose.onNodeWithTag("sms-login-panel-customer_login").assertExists()
            compose.onNodeWithText("我的取号").assertExists()
        }
    }
}
