/*
 * Robolectric UI tests of the account screens, each opened through a custom-scheme deep link into
 * MainActivity. Before each test, the software key store is installed, LocalGateway is reset,
 * analytics consent is accepted so no overlay covers the screen, and a customer token is stored so
 * the screens act signed in. Each test registers the answers it needs, drives the UI through test
 * tags, waits for text to appear, and then checks the request the app sent or the session it left
 * behind.
 */
package cn.lorroro.android.feature.account

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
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

/** The account screens, opened by their deep links in the Compose app, against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountScreensTest {
    @get:Rule
    val compose = createMainThreadEffectsComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val session by lazy { SessionStore(app) }

    @Before
    fun signedIn() {
        SoftwareAndroidKeyStore.install()
        LocalGateway.reset()
        AnalyticsConsentStore(app).accept()
        session.customerToken = "tok"
    }

    private fun open(link: String) =
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(app, MainActivity::class.java.name))

    /**
     * Polls for up to 10 seconds until a node with the text exists, because content appears only
     * after the local server's answer has been handled.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithTextCount(text) > 0 }

    /**
     * Counts matching nodes instead of asserting, so waitUntil can poll without an exception.
     */
    private fun ComposeTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(hasText(text)).fetchSemanticsNodes().size

    @Test
    fun settingsDeletesTheAccountAfterConfirming() {
        LocalGateway.answer("DELETE", "auth/customer-account", """{"data":{}}""")
        open("lorroro://account/settings").use {
            compose.onNodeWithText("用户协议").assertExists()
            // The delete entry can lie below the fold on the 640dp screen, so the list is scrolled
            // to it first.
            compose.onNodeWithTag("account-settings-list").performScrollToNode(hasText("注销账号"))
            compose.onNodeWithText("注销账号").performClick()
            compose.onNodeWithTag("account-delete-confirm").performClick()
            // A cleared token shows the deletion went through; the request is then checked to
            // carry the old token.
            compose.waitUntil(10_000) { session.customerToken.isEmpty() }
            assertEquals("Bearer tok", LocalGateway.request("DELETE", "auth/customer-account").getHeader("Authorization"))
            // Signed out, the app goes to the account page, which asks for a login.
            compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("account-login-panel")).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun personalInfoShowsTheProfileAndSavesTheEditedName() {
        // Only the GET is answered at first, and the profile counts as loaded once its bio is on
        // screen.
        LocalGateway.answer("GET", "auth/customer-profile", """{"data":{"name":"小美","bio":"爱猫眼","identity":"nail_artist"}}""")
        open("lorroro://account/profile").use {
            waitForText("爱猫眼")
            LocalGateway.answer("POST", "auth/customer-profile", """{"data":{"name":"小美美","bio":"爱猫眼","identity":"nail_artist"}}""")
            compose.onNodeWithTag("account-profile-field-昵称").performTextReplacement("小美美")
            compose.onNodeWithTag("account-personal-info-list").performScrollToNode(hasTestTag("account-profile-save-action"))
            compose.onNodeWithTag("account-profile-save-action").performClick()
            waitForText("个人资料已保存")
            // The body carries the edited name under nickname and keeps the loaded identity, and
            // the session's customerName follows the save.
            val body = LocalGateway.request("POST", "auth/customer-profile").body.readUtf8()
            assertTrue(body, body.contains("\"nickname\":\"小美美\"") && body.contains("\"identity\":\"nail_artist\""))
            assertEquals("小美美", session.customerName)
        }
    }

    @Test
    fun addressesListAndDeleteAnAddress() {
        LocalGateway.answer(
            "GET", "auth/customer-addresses",
            """{"data":{"items":[{"id":5,"recipientName":"王小姐","phone":"13800001111","province":"浙江","city":"杭州","detailAddress":"文三路1号","isDefault":true}]}}""",
        )
        open("lorroro://account/addresses").use {
            waitForText("王小姐")
            // Once the list has loaded, the GET answer is replaced with an empty list, so the
            // reload after the delete shows the empty state.
            LocalGateway.answer("DELETE", "auth/customer-addresses/5", """{"data":{}}""")
            LocalGateway.answer("GET", "auth/customer-addresses", """{"data":{"items":[]}}""")
            compose.onNodeWithText("删除").performClick()
            compose.onNodeWithTag("account-address-delete-confirm").performClick()
            waitForText("还没有收货地址，点右上角新增")
            // request() throws after 10 seconds unless the DELETE for id 5 was sent.
            LocalGateway.request("DELETE", "auth/customer-addresses/5")
        }
    }

    @Test
    fun addressEditorSavesANewAddressAndReturnsToTheList() {
        LocalGateway.answer("GET", "auth/customer-addresses", """{"data":{"items":[]}}""")
        open("lorroro://account/addresses").use {
            waitForText("还没有收货地址，点右上角新增")
            compose.onNodeWithTag("account-address-add").performClick()
            compose.onNodeWithTag("account-address-field-收货人").performTextReplacement("李女士")
            // The phone number is typed with hyphens, while the body checked below carries only
            // its digits.
            compose.onNodeWithTag("account-address-field-手机号").performTextReplacement("139-0000-2222")
            compose.onNodeWithTag("account-address-editor").performScrollToNode(hasTestTag("account-address-field-详细地址"))
            compose.onNodeWithTag("account-address-field-详细地址").performTextReplacement("南京路8号")
            // Both answers are set before saving, so the list fetched after the save already holds
            // address 9.
            LocalGateway.answer("POST", "auth/customer-addresses", """{"data":{"id":9,"recipientName":"李女士"}}""")
            LocalGateway.answer("GET", "auth/customer-addresses", """{"data":{"items":[{"id":9,"recipientName":"李女士","phone":"13900002222","detailAddress":"南京路8号"}]}}""")
            compose.onNodeWithTag("account-address-editor").performScrollToNode(hasTestTag("account-address-save"))
            compose.onNodeWithTag("account-address-save").performClick()
            // The tag account-address-9 takes its number from the id in the refreshed list.
            compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("account-address-9")).fetchSemanticsNodes().isNotEmpty() }
            val body = LocalGateway.request("POST", "auth/customer-addresses").body.readUtf8()
            assertTrue(body, body.contains("\"phone\":\"13900002222\"") && body.contains("\"recipientName\":\"李女士\""))
        }
    }

    @Test
    fun accountLogsInBySmsAndShowsTheHero() {
        // The session's token is cleared so that the account page shows its login form.
        session.clearCustomer()
        LocalGateway.answer("POST", "auth/sms/send-code", "{}")
        LocalGateway.answer("POST", "auth/customer-sms-login", """{"data":{"token":"t2","name":"小雨","phone":"13800001111"}}""")
        LocalGateway.answer("GET", "auth/customer-profile", """{"data":{"name":"小雨","identityText":"美甲师"}}""")
        LocalGateway.answer("GET", "community/me/daily-checkin", """{"data":{"checkedInToday":false}}""")
        // The check-in answers are set before the page opens: the GET serves the page's check-in
        // state, and the POST answers the click.
        LocalGateway.answer("POST", "community/me/daily-checkin", """{"data":{"checkedInToday":true,"streakCount":3}}""")
        open("lorroro://account").use {
            compose.onNodeWithTag("account-login-phone").performTextReplacement("13800001111")
            compose.onNodeWithTag("agreement-consent-checkbox").performClick()
            compose.onNodeWithTag("account-login-send-code").performClick()
            waitForText("验证码已发送")
            compose.onNodeWithTag("account-login-code").performTextReplacement("123456")
            compose.onNodeWithTag("account-login-submit").performClick()
            waitForText("美甲师")
            // The token from the login answer has replaced the cleared one in the session.
            assertEquals("t2", session.customerToken)
            compose.onNodeWithTag("account-daily-checkin").performClick()
            waitForText("今日已签到，已连续签到3天")
        }
    }

    @Test
    fun messagesShowConversationsThenNotifications() {
        LocalGateway.answer("GET", "community/messages/conversations", """{"data":{"items":[{"id":3,"peer":{"name":"阿琳"}}]}}""")
        LocalGateway.answer("GET", "notifications/community/messages", """{"data":{"items":[{"id":8,"title":"新的评论","body":"好看！"}]}}""")
        open("lorroro://messages").use {
            waitForText("阿琳")
            // Only the conversations tab shows at first; notifications appear after switching to
            // the second tab.
            compose.onNodeWithText("好看！").assertDoesNotExist()
            compose.onNodeWithTag("account-messages-tab-1").performClick()
            waitForText("好看！")
        }
    }

    @Test
    fun directMessageSendIsConfirmedByReadingTheConversationBack() {
        // sentId links the two answers: the POST captures the clientMessageId the app generated,
        // and only after that does the conversation GET include a mine message with that id.
        var sentId = ""
        LocalGateway.answer("GET", "community/messages/conversations", """{"data":{"items":[{"id":3,"peer":{"name":"阿琳"}}]}}""")
        LocalGateway.answer("GET", "community/messages/conversations/3/messages") {
            // Before a send, the read-back holds only the peer's message.
            val mine = if (sentId.isEmpty()) "" else """,{"id":2,"body":"在吗","mine":true,"clientMessageId":"$sentId"}"""
            """{"data":{"conversation":{"id":3},"items":[{"id":1,"body":"你好"}$mine]}}""" to 200
        }
        LocalGateway.answer("POST", "community/messages/conversations/3/messages") { request ->
            sentId = Regex("\"clientMessageId\":\"([^\"]+)\"").find(request.body.readUtf8())!!.groupValues[1]
            """{"data":{}}""" to 200
        }
        open("lorroro://messages").use {
            waitForText("阿琳")
            // Opening the conversation fetches its messages from the GET answer above.
            compose.onNodeWithText("阿琳").performClick()
            waitForText("你好")
            compose.onNodeWithTag("account-direct-message-draft").performTextReplacement("在吗")
            compose.onNodeWithTag("account-direct-message-send").performClick()
            waitForText("已发送")
            // Message 2 exists only in a GET made after the POST, so its tag shows that the send
            // was confirmed by reading the conversation back.
            compose.onNodeWithTag("account-direct-message-2").assertExists()
            assertTrue(sentId.isNotEmpty())
        }
    }

    @Test
    fun journalShowsEntriesAndFiltersThoseWithPhotos() {
        LocalGateway.answer(
            "GET", "community/me/nail-journal",
            """{"data":{"items":[{"id":"a","storeName":"花间美甲","note":"很满意","effectPhotoUrls":["https://img.example/a.jpg"]},{"id":"b","storeName":"街角美甲","note":"一般"}]}}""",
        )
        open("lorroro://account/journal").use {
            waitForText("街角美甲")
            // The photos filter keeps only entries that have effectPhotoUrls, and b has none.
            compose.onNodeWithTag("account-journal-filter-photos").performClick()
            compose.onNodeWithText("街角美甲").assertDoesNotExist()
            compose.onNodeWithText("花间美甲").assertExists()
        }
    }

    @Test
    fun journalComposerSavesAnEntryAndShowsTheJournal() {
        LocalGateway.answer("GET", "community/me/nail-journal", """{"data":{"items":[]}}""")
        open("lorroro://account/journal").use {
            waitForText("还没有美甲小记，记录下一次美甲吧")
            compose.onNodeWithTag("account-journal-new-entry").performClick()
            compose.onNodeWithText("体验笔记").performTextReplacement("颜色很显白")
            // The post and refreshed-journal answers are set only once the composer is open, after
            // the empty state has been seen.
            LocalGateway.answer("POST", "community/posts", """{"data":{"id":42}}""")
            LocalGateway.answer("GET", "community/me/nail-journal", """{"data":{"items":[{"id":"42","storeName":"花间美甲","note":"颜色很显白"}]}}""")
            compose.onNodeWithTag("account-journal-composer").performScrollToNode(hasTestTag("account-journal-save-action"))
            compose.onNodeWithTag("account-journal-save-action").performClick()
            waitForText("花间美甲")
            // The journal entry goes out as a community post, and its body carries the typed note.
            val body = LocalGateway.request("POST", "community/posts").body.readUtf8()
            assertTrue(body, body.contains("颜色很显白"))
        }
    }
}
