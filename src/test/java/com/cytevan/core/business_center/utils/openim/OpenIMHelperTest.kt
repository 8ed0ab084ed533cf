/*
 * The MockWebServer dispatcher answers by path: the openim request gets account im42, the diamond
 * coin count gets zero, and anything else gets an empty object. LocalApi.start sends the app to
 * that server, a user with uid and token is saved as signed in, and the helper's stored IM account
 * is cleared. After initSDK and a login listener, cheackOpenIMLoginState starts the fetch and the
 * login. The test pumps the main looper for up to ten seconds until onSuccess, then checks the
 * SDK's login state and user id and the id the helper reports.
 */
package com.cytevan.core.business_center.utils.openim

import android.os.Looper
import com.alibaba.mobileim.login.YWLoginState
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.testing.LocalApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in user with no stored IM account fetches one from the API (a local server the base
 * URL setting points at), logs in to OpenIM with it and keeps it for the next start.
 */
@RunWith(RobolectricTestRunner::class)
class OpenIMHelperTest {

    private val server = MockWebServer()

    /**
     * Removes the listener from the shared helper and stops the server, so the next test starts
     * without either.
     */
    @After
    fun tearDown() {
        OpenIMHelper.getInstance().removeYwLoginListener()
        server.shutdown()
    }

    @Test
    fun logsInWithTheAccountTheServerHandsOut() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                val body = when {
                    // Only a GET on the openim path gets the account.
                    request.method == "GET" && path.endsWith("/user/openim.json") -> """{"error_code":0,"data":{"user_id":"im42","password":"pw42"}}"""
                    // the signed-in user's diamond coins, asked at sign-in
                    path.endsWith("/diamond_coin_count.json") -> """{"error_code":0,"data":0}"""
                    else -> """{"error_code":0,"data":{}}"""
                }
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        LocalApi.start(server)
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok" })

        val helper = OpenIMHelper.getInstance()
        // Cleared so the helper has no stored account and must ask the server for one.
        helper.cleanLoginInfoLocal()
        helper.initSDK()
        var loggedIn = false
        helper.setYwLoginListener(object : OpenIMHelper.YWLoginListener {
            override fun onSuccess() { loggedIn = true }
            override fun onError() {}
        })
        helper.cheackOpenIMLoginState()

        val end = System.currentTimeMillis() + 10_000
        while (!loggedIn && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(loggedIn)
        assertEquals(YWLoginState.success, helper.imKit.imCore.loginState)
        assertEquals("im42", helper.imKit.imCore.loginUserId)
        assertEquals("im42", OpenIMHelper.getIMUserId())
    }
}
