/*
 * Before each test the SDK is initialised with the application context and logged in as "u1".
 * After each test every message listener is cleared before logging out, so nothing carries into
 * the next test. The helpers wrap joinGroup, addMessageListener and sendMessage in their parameter
 * builders and record into caller-supplied lists. Because the tests read those lists right after
 * each call, the callbacks arrive before sendMessage and joinGroup return.
 */
package com.lorroro.im.tencent

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lorroro.im.CallBackParam
import com.lorroro.im.GetMessageParam
import com.lorroro.im.GroupParam
import com.lorroro.im.ListenerMessageParam
import com.lorroro.im.LoginParam
import com.lorroro.im.SendMessageParam
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's IM service (TencentIMSdk, driven through the first commit's parameter builders as
 * MJBIMManager drives it) on this machine's in-process IM: a group message sent is heard by the
 * group's listener and kept in its history; the rules around login, membership and listener ids.
 */
@RunWith(RobolectricTestRunner::class)
class TencentIMSdkTest {
    private val sdk = TencentIMSdk()

    @Before
    fun login() {
        sdk.init(ApplicationProvider.getApplicationContext<Application>(), false)
        sdk.login(LoginParam.Builder().apply { identifier = "u1"; userSig = "sig" }.build())
    }

    @After
    fun logout() {
        // Listeners are cleared before logout so that none registered by this test hears the next
        // test's traffic.
        sdk.clearAllMessageListener()
        sdk.logout(CallBackParam.Builder().build())
    }

    private fun join(groupId: String) =
        sdk.joinGroup(GroupParam.Builder().apply { this.groupId = groupId }.build())

    /**
     * The listener is keyed by its tag, which clearMessageListener later takes; message batches
     * and group events go into the given lists.
     */
    private fun listen(groupId: String?, tag: String, heard: MutableList<ListenerMessageParam.Msg>,
                       groups: MutableList<ListenerMessageParam.Group> = mutableListOf()) =
        sdk.addMessageListener(ListenerMessageParam.Builder().apply {
            this.tag = tag
            peerOrGroupId = groupId
            messageListener = { heard.addAll(it) }
            groupListener = { groups.add(it) }
        }.build())

    private fun send(groupId: String, text: String, failed: MutableList<Int> = mutableListOf()) =
        sdk.sendMessage(SendMessageParam.Builder().apply {
            this.groupId = groupId
            this.text = text
            // Only the error code is kept; the third test counts these codes.
            fail = { code, _ -> failed.add(code) }
        }.build())

    @Test
    fun groupMessageReachesItsListenerAndHistory() {
        val heard = mutableListOf<ListenerMessageParam.Msg>()
        val groups = mutableListOf<ListenerMessageParam.Group>()
        listen("g-chat", "screen", heard, groups)
        join("g-chat")
        // Joining reports a single "Join" event to the listener on that group.
        assertEquals(listOf("Join"), groups.map { it.type })

        send("g-chat", "你好")

        val msg = heard.single()
        assertEquals("u1", msg.senderId)
        assertEquals("g-chat", msg.peerOrGroupId)
        assertEquals("text", msg.bundles.single().getString(ListenerMessageParam.Msg.KEY_TYPE))
        assertEquals("你好", msg.bundles.single().getString(ListenerMessageParam.Msg.KEY_TEXT))
        assertTrue(msg.timMessage.isSelf)
        assertEquals("你好", sdk.newMessageString)

        val history = mutableListOf<GetMessageParam.Msg>()
        sdk.getMessages(GetMessageParam.Builder().apply {
            groupId = "g-chat"; success = { history.addAll(it) }
        }.build())
        // newest first, the join notice behind the text
        assertEquals(msg.timMessage, history.first().timMessage)
        // Two entries: the text just sent and the join notice that came before it, in newest-first
        // order.
        assertEquals(2, history.size)
    }

    @Test
    fun listenersHearOnlyTheirGroupAndGoWithTheirTag() {
        val other = mutableListOf<ListenerMessageParam.Msg>()
        val mine = mutableListOf<ListenerMessageParam.Msg>()
        listen("g-other", "other", other)
        listen("g-mine", "mine", mine)
        join("g-mine")
        send("g-mine", "a")
        // The "g-other" listener hears nothing from "g-mine", although both were added before the
        // send.
        assertEquals(0, other.size)
        assertEquals(1, mine.size)

        sdk.clearMessageListener("mine")
        send("g-mine", "b")
        // After its tag is cleared, the "mine" listener misses "b", so the count stays at 1.
        assertEquals(1, mine.size)
    }

    @Test
    fun sendingFailsOutsideTheGroupAndWhenLoggedOut() {
        val heard = mutableListOf<ListenerMessageParam.Msg>()
        val failed = mutableListOf<Int>()
        listen(null, "all", heard)

        // This send fails because the group was never joined; the send to "g-later" fails because
        // it comes after logout, which gives the 2 failures asserted.
        send("g-not-joined", "x", failed)
        join("g-later")
        sdk.logout(CallBackParam.Builder().build())
        send("g-later", "y", failed)

        assertEquals(2, failed.size)
        assertEquals(0, heard.size)
        // Logout also clears the logged-in user's name.
        assertEquals(null, sdk.getLoginUserName())
    }
}
