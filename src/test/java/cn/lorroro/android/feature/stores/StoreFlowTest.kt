/*
 * Walks the customer's store flows in MainActivity against LocalGateway: taking and cancelling a
 * queue ticket from the Stores tab, booking a slot from a store link, and opening a mall product.
 * Before each test, a customer token is stored and the detail of store 31 is answered, so every
 * flow that reaches the store detail finds it. The ticket and booking answers are computed per
 * request. Each echoes the clientOperationId the app sent, held in a local var, and the later list
 * answer returns the same id, so the created item and the listed item match.
 */
package cn.lorroro.android.feature.stores

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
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
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Stores tab and a store's queue and booking in the Compose app, against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StoreFlowTest {
    @get:Rule
    val compose = createMainThreadEffectsComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * One store is reused by the nearby list and the detail answer. It is open and can take a
     * queue, nail is its only queue type, and booking is allowed.
     */
    private val store = """{"id":31,"miniAppId":"m1","name":"花间美甲","address":"文三路1号","stateText":"营业中","canQueue":true,""" +
        """"queueState":"available","evaluatedAt":"2026-01-01T00:00:00Z","availableQueueTypes":["nail"],"allowQueueNail":true,"allowBooking":true}"""

    @Before
    fun signedIn() {
        SoftwareAndroidKeyStore.install()
        LocalGateway.reset()
        AnalyticsConsentStore(app).accept()
        SessionStore(app).customerToken = "tok"
        // Registered for every test, because each flow passes through store 31's detail.
        LocalGateway.answer("GET", "stores/31/detail", """{"data":{"store":$store}}""")
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Extracts clientOperationId from a JSON body with a regex. The !! fails the test if the app
     * sent none. For {"clientOperationId":"op-1"} it returns op-1.
     */
    private fun operationId(body: String) = Regex("\"clientOperationId\":\"([^\"]+)\"").find(body)!!.groupValues[1]

    @Test
    fun aStoreFromTheTabTakesAQueueTicketThenCancelsIt() {
        // Set by the ticket POST handler and read by the queue-tickets/me handler, so the list
        // answer carries the id only after a ticket was taken.
        var sent = ""
        LocalGateway.answer("GET", "stores/nearby", """{"data":{"items":[$store],"total":1,"availableTotal":1}}""")
        // clone() reads a copy of the body, so the recorded request keeps its body for the
        // LocalGateway.request check later. Reading the buffer directly would consume it.
        LocalGateway.answer("POST", "queue-tickets") { request ->
            sent = operationId(request.body.clone().readUtf8())
            """{"data":{"id":61,"storeId":31,"ticketNo":"A012","aheadCount":2,"clientOperationId":"$sent"}}""" to 200
        }
        LocalGateway.answer("GET", "queue-tickets/me") {
            """{"data":[{"id":61,"storeId":31,"storeName":"花间美甲","ticketNo":"A012","aheadCount":2,"state":"waiting","stateText":"排队中",""" +
                """"canCancel":true,"clientOperationId":"$sent"}]}""" to 200
        }
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            compose.onNodeWithTag("main-tab-Stores").performClick()
            waitForText("花间美甲")
            compose.onNodeWithText("花间美甲").performClick()
            // Waits for the queue button's text before clicking the button by its tag.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("取号")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithTag("store-detail-queue").performClick()
            // The ticket is posted only after this confirmation step.
            compose.onNodeWithText("确认取号").performClick()
            waitForText("取号成功")
            compose.onNodeWithText("A012").assertExists()
            val body = LocalGateway.request("POST", "queue-tickets").body.readUtf8()
            // storeId 31 comes from the store, and nail is the single entry in its
            // availableQueueTypes.
            assertEquals(true, body.contains("\"storeId\":31") && body.contains("\"queueType\":\"nail\""))
            // 我的取号 shows the ticket, and cancels it
            compose.onNodeWithText("返回排号状态").performClick()
            // 排队中 is the stateText of the queue-tickets/me answer, so it shows only after that
            // list has been read.
            waitForText("排队中")
            compose.onNodeWithTag("store-queue-cancel-61").performClick()
            compose.waitForIdle()
            // 61 is the ticket id in both answers. The request is looked up after waitForIdle, so
            // the cancel POST has already been sent.
            LocalGateway.request("POST", "queue-tickets/61/cancel")
        }
    }

    @Test
    fun aSharedStoreBooksAServiceAtASlot() {
        // Shared by the booking POST handler and the bookings/me handler, just as in the queue
        // test.
        var sent = ""
        // One service, 81, and one slot whose serviceIds include it. The booking screen therefore
        // has a single service and slot to submit.
        LocalGateway.answer("GET", "bookings/options", """{"data":{"services":[{"id":81,"name":"猫眼","storeId":31}],""" +
            """"slots":[{"id":91,"storeId":31,"slotId":"slot-1","startAt":"2030-01-02T10:00:00Z","endAt":"2030-01-02T11:00:00Z",""" +
            """"timeZone":"Asia/Shanghai","remainingCapacity":2,"serviceIds":[81]}],"bookingEnabled":true,"timeZone":"Asia/Shanghai","evaluatedAt":"2026-01-01T00:00:00Z"}}""")
        LocalGateway.answer("POST", "bookings") { request ->
            sent = operationId(request.body.clone().readUtf8())
            """{"data":{"id":73,"clientOperationId":"$sent","storeId":31,"serviceName":"猫眼","startText":"1月2日 18:00"}}""" to 200
        }
        LocalGateway.answer("GET", "bookings/me") {
            """{"data":{"items":[{"id":73,"clientOperationId":"$sent","storeId":31,"serviceName":"猫眼","startText":"1月2日 18:00"}]}}""" to 200
        }
        // The link names the store by its id only: booking takes the store the detail read.
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("lorroro://stores/31?miniAppId=m1")).setClassName(app, MainActivity::class.java.name)).use {
            waitForText("花间美甲")
            compose.onNodeWithTag("store-detail-booking").performClick()
            // The slot's start, as the booking screen formats it.
            waitForText("01月02 10:00")
            // The store name comes from the detail answer, since the link carried only id 31 and
            // miniAppId.
            compose.onNodeWithText("花间美甲").assertExists()
            compose.onNodeWithTag("store-booking-submit").performClick()
            waitForText("预约已提交")
            val body = LocalGateway.request("POST", "bookings").body.readUtf8()
            // The slot is sent by its slotId string slot-1, not by its numeric id 91.
            assertEquals(true, body.contains("\"slotId\":\"slot-1\""))
        }
    }

    @Test
    fun theMallFromTheStoresTabShowsAProduct() {
        LocalGateway.answer("GET", "mall/categories", """{"data":[{"id":1,"name":"甲油胶","productCount":1}]}""")
        LocalGateway.answer("GET", "mall/products", """{"data":[{"id":51,"name":"猫眼甲油胶","categoryId":1,"price":39.9,"stock":10}]}""")
        LocalGateway.answer("GET", "mall/products/51", """{"data":{"id":51,"name":"猫眼甲油胶","subtitle":"持久","categoryId":1,"price":39.9,"stock":10,"specs":["5ml","10ml"]}}""")
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            compose.onNodeWithTag("main-tab-Stores").performClick()
            compose.onNodeWithText("用品商城").performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("猫眼甲油胶", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            // More than one node may contain the product name, so the first one is clicked.
            compose.onAllNodes(hasText("猫眼甲油胶", substring = true))[0].performClick()
            // Specs 5ml and 10ml from the product detail, joined with / after 规格：.
            waitForText("规格：5ml / 10ml")
        }
    }
}
