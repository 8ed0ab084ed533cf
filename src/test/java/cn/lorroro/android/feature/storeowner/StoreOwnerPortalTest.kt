package cn.lorroro.android.feature.storeowner

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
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

/** The store owner's portal in the Compose app, against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StoreOwnerPortalTest {
    @get:Rule
    val compose = createMainThreadEffectsComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun signedIn() {
        SoftwareAndroidKeyStore.install()
        LocalGateway.reset()
        AnalyticsConsentStore(app).accept()
        // A stored customer token. The portal starts from it by POSTing to
        // auth/store-owner-from-customer.
        SessionStore(app).customerToken = "tok"
    }

    @Test
    fun anOwnerSeesTheDashboardAndMarksAQueuedCustomerArrived() {
        val store = """{"id":31,"miniAppId":"m1","name":"花间美甲"}"""
        // The exchange answers with owner token ot and a session listing the one store. The same
        // store JSON is reused for the session GET below.
        LocalGateway.answer("POST", "auth/store-owner-from-customer", """{"token":"ot","session":{"userId":7,"name":"店主","stores":[$store]}}""")
        LocalGateway.answer("GET", "store-owner/session", """{"userId":7,"name":"店主","stores":[$store]}""")
        LocalGateway.answer("GET", "store-ops/dashboard", """{"queue":3,"booking":2,"metrics":[{"key":"revenue","label":"今日实收","value":"1200"}]}""")
        LocalGateway.answer("GET", "store-owner/queue-tickets", """{"items":[{"id":1,"ticketNo":"A01","state":"queued","stateText":"排队中","customerName":"王女士"}]}""")
        LocalGateway.answer("POST", "store-owner/queue-tickets/1/state", """{"ok":true}""")
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("lorroro://store-owner")).setClassName(app, MainActivity::class.java.name)).use {
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("今日实收")).fetchSemanticsNodes().isNotEmpty() }
            // More than one node can carry this description, so the first is clicked. Substring
            // matching allows a longer description.
            compose.onAllNodes(hasContentDescription("排队叫号", substring = true))[0].performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("王女士")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("顾客到店").performClick()
            // Lets the state POST be sent before its recorded request is read back.
            compose.waitForIdle()
            // Only checks that the quoted word arrived appears somewhere in the body.
            assertTrue(LocalGateway.request("POST", "store-owner/queue-tickets/1/state").body.readUtf8().contains("\"arrived\""))
        }
    }

    @Test
    fun aDashboardRefusedForTheOwnerTokenEndsTheOwnerSession() {
        val store = """{"id":31,"miniAppId":"m1","name":"花间美甲"}"""
        // Counts exchange calls. The first call (exchanges is 0, then becomes 1) gets the token
        // and a 200. Every later call gets {} and a 403.
        var exchanges = 0
        LocalGateway.answer("POST", "auth/store-owner-from-customer") {
            if (exchanges++ == 0) """{"token":"ot","session":{"userId":7,"name":"店主","stores":[$store]}}""" to 200 else "{}" to 403
        }
        LocalGateway.answer("GET", "store-owner/session", """{"userId":7,"name":"店主","stores":[$store]}""")
        // The dashboard refuses the owner token with 401. With later exchanges answering 403, the
        // test expects the owner session to end.
        LocalGateway.answer("GET", "store-ops/dashboard", "{}", 401)
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("lorroro://store-owner")).setClassName(app, MainActivity::class.java.name)).use {
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("当前登录账号暂未查到店主或员工权限")).fetchSemanticsNodes().isNotEmpty() }
            // The token ot from the first exchange must have been cleared from the store, not just
            // left unused.
            assertTrue(SessionStore(app).ownerToken.isBlank())
        }
    }
}
