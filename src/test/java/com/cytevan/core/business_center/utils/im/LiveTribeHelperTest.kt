/*
 * setUp initialises the app context and the IM manager and sets the manager's login identifier and
 * signature. join builds a LiveTribeHelper for a group with a listener that collects messages into
 * heard and a callback that marks the join. The tests send text and custom messages through the
 * helper and check what its listener receives. tearDown destroys any helper still held and logs
 * out.
 */
package com.cytevan.core.business_center.utils.im

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.LiveMessageModel
import com.cytevan.core.business_center.utils.MJBIMManager
import com.cytevan.core.support.utils.helper.AppContextHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The live room's chat helper on the app's IM manager (MJBIMManager, on this machine's in-process
 * IM): it logs in with the cached account, joins its group, and what it sends comes back to its
 * listener as the room's messages; custom messages are read by their type's rules.
 */
@RunWith(RobolectricTestRunner::class)
class LiveTribeHelperTest {

    private val heard = mutableListOf<LiveMessageModel>()
    /**
     * Nullable so that tearDown destroys only a helper that exists; a test that destroys its own
     * helper sets this to null.
     */
    private var helper: LiveTribeHelper? = null

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        MJBIMManager.get().initialize(app, false)
        MJBIMManager.get().loginIdentifier = "u1"
        MJBIMManager.get().userSig = "sig"
    }

    @After
    fun tearDown() {
        helper?.destroy()
        MJBIMManager.get().logout()
    }

    private fun join(groupId: String): LiveTribeHelper {
        var joined = false
        val h = LiveTribeHelper(groupId, { heard.add(it) }) { joined = true }
        helper = h
        // The join callback has already run by the time the constructor returns.
        assertTrue(joined)
        return h
    }

    @Test
    fun textSentInTheRoomReachesTheRoomsListener() {
        val room = join("live-7")

        room.sendMessage("大家好", "txt")

        val msg = heard.single()
        assertEquals("u1", msg.id)
        assertEquals("大家好", msg.content)
        assertEquals("txt", msg.type)
        assertEquals("u1", MJBIMManager.get().loginUserName)
    }

    @Test
    fun customMessagesAreReadByTheirTypeAndMalformedOnesDropped() {
        val room = join("live-8")

        room.sendCustomMessage("end_live", mutableMapOf("watched_count" to "12", "duration" to "1.5", "coin_count" to "3"))
        room.sendMessage("ignored", "end_live") // no params: dropped
        room.sendCustomMessage("praise", mutableMapOf("count" to "1")) // never shown
        room.sendCustomMessage("add_to_cart", mutableMapOf())

        // Only two of the four sends arrive: the bare end_live message without parameters and the
        // praise message are not passed on.
        assertEquals(listOf("end_live", "add_to_cart"), heard.map { it.type })
        val end = heard[0]
        assertEquals(12, end.watched_count)
        // "1.5" is not a whole number and reads as 0, while "12" and "3" parse.
        assertEquals(0, end.duration)
        assertEquals(3, end.coinCount)
        // Sent by u1, the logged-in user, so it is marked as self.
        assertTrue(end.isSelf)
        assertEquals("正在购买", heard[1].content)
    }

    @Test
    fun destroyedRoomHearsNothingMore() {
        val room = join("live-9")
        room.destroy()
        helper = null

        // Sent straight through the manager to the destroyed room's group.
        MJBIMManager.get().sendGroupMessage("live-9", "late", null)

        assertEquals(0, heard.size)
    }
}
