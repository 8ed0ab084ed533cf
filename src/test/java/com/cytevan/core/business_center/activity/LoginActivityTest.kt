/*
 * Drives the phone-and-code login in Robolectric against a MockWebServer that LocalApi.start wires
 * in. codePageFor builds LoginActivity, types a number, ticks the privacy box and submits, then
 * builds InputCodeActivity from the intent the login screen started. The server's dispatcher
 * records each login or verification_code request in a queue as method, path and decoded form, and
 * answers login.json with loginBody, which a test may swap before the page posts. Tests poll with
 * waitFor, then check the recorded requests, the page's finishing and result, and the session held
 * by UserDataUtil.
 */
package com.cytevan.core.business_center.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.activity.user.InputCodeActivity
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.testing.LocalApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLDecoder
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Phone and code login: the login screen hands the number to the code page, which asks the API
 * (a local server the base URL setting points at) for a code and logs in with the typed one.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * Started by LocalApi.start in setUp and shut down after each test; JUnit builds a new
     * instance per test, so each test also gets an empty queue.
     */
    private val server = MockWebServer()
    /**
     * Written on the server's dispatch thread and read on the test thread, so it is a concurrent
     * queue; an entry looks like "POST /v1/login.json account=+86 13800000000&...".
     */
    private val requests = ConcurrentLinkedQueue<String>()
    @Volatile private var loginBody = """{"error_code":0,"data":{"uid":"u42","nickname":"小美","access_token":"tok-42","identity":1}}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The whole body is URL-decoded, so the recorded account reads "+86 13800000000";
                // a GET has no body and records an empty form.
                val form = URLDecoder.decode(request.body.readUtf8(), "UTF-8")
                val path = request.requestUrl!!.encodedPath
                // the login and its code; the app's other requests (tags, counts) answer plainly
                if (path.contains("login") || path.contains("verification_code")) requests.add(request.method + " " + path + " " + form)
                val body = when {
                    // Only the login answer differs per test; diamond_coin_count gets a number as
                    // data and every other path gets an empty object.
                    path.endsWith("/login.json") -> loginBody
                    path.endsWith("/diamond_coin_count.json") -> """{"error_code":0,"data":0}"""
                    else -> """{"error_code":0,"data":{}}"""
                }
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Never fails by itself: after 10_000 ms the loop just ends and the assertions that follow
     * report the miss. Each round runs the tasks queued on the main looper, so replies posted from
     * network threads are delivered, then sleeps 10 ms.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Opens the code page for the number typed on the login screen, as the login screen starts it. */
    private fun codePageFor(phone: String): InputCodeActivity {
        // The screen has to open in code mode: the code title is visible and the password form is
        // gone.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.tv_codetitle).visibility)
        assertEquals(View.GONE, login.findViewById<View>(R.id.login_password).visibility)

        login.findViewById<EditText>(R.id.edt_input_phone).setText(phone)
        login.findViewById<View>(R.id.llCheckPrivacyPolicy).performClick()
        login.findViewById<View>(R.id.submit).performClick()

        // The code page is started for a result with request code 51, and that same intent, extras
        // included, builds the code page.
        val next = shadowOf(login).nextStartedActivityForResult
        assertEquals(InputCodeActivity::class.java.name, next.intent.component!!.className)
        assertEquals(51, next.requestCode)
        return Robolectric.buildActivity(InputCodeActivity::class.java, next.intent).setup().get()
    }

    @Test
    fun codeLoginPostsTheNumberAndCodeAndStoresTheSession() {
        val page = codePageFor("13800000000")
        // the page asks for a code as it opens
        waitFor { requests.isNotEmpty() }
        // poll removes the code request, so the later single() sees only the login post.
        assertTrue(requests.poll()!!.startsWith("GET /v1/user/phone/verification_code.json"))

        // The test only types six digits; the page sends the login itself, and the wait ends once
        // the page finishes.
        page.findViewById<EditText>(R.id.edt_mian).setText("123456")
        waitFor { page.isFinishing }

        val login = requests.single()
        assertTrue(login, login.startsWith("POST /v1/login.json "))
        // The account is sent as the country code, a space and the number.
        assertTrue(login, login.contains("account=+86 13800000000"))
        assertTrue(login, login.contains("verification_code=123456"))
        assertTrue(login, login.contains("type=verification_code"))
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(UserDataUtil.getInstance().loginStatus)
        assertEquals("u42", UserDataUtil.getInstance().userData.uid)
        assertEquals("tok-42", UserDataUtil.getInstance().userData.access_token)
    }

    @Test
    fun aRefusedCodeKeepsThePageOpenAndStoresNoSession() {
        // Set before the page opens, so the dispatcher already refuses the login with error_code
        // 20003.
        loginBody = """{"error_code":20003,"error_description":"验证码错误"}"""
        val page = codePageFor("13800000001")
        waitFor { requests.isNotEmpty() }
        // Drops the code request so the wait below can only be met by the login post.
        requests.clear()

        val code = page.findViewById<EditText>(R.id.edt_mian)
        code.setText("654321")
        // Both conditions are needed, since the entry is emptied only after the refused answer
        // comes back.
        waitFor { requests.isNotEmpty() && code.text.isEmpty() }

        // the entry is cleared for a new try, and no one is logged in
        assertEquals("", code.text.toString())
        assertFalse(page.isFinishing)
        assertFalse(UserDataUtil.getInstance().loginStatus)
        // No result was set, so nothing reaches the login screen either.
        assertNull(shadowOf(page).resultIntent)
    }

    @Test
    fun aSeventhDigitAfterTheWholeCodeSendsTheCodeOnce() {
        val page = codePageFor("13800000002")
        waitFor { requests.isNotEmpty() }
        requests.clear()

        val code = page.findViewById<EditText>(R.id.edt_mian)
        code.setText("123456")
        // one key more than the code has: the entry drops it again
        code.append("7")
        waitFor { page.isFinishing }
        // Gives a second login post, if the entry sent one, time to reach the server before the
        // count.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("123456", code.text.toString())
        // Exactly one login post, and the entry still holds the six digits.
        assertEquals(1, requests.count { it.startsWith("POST /v1/login.json ") })
    }

    @Test
    fun pickingAnotherCountryCodeRechecksTheTypedNumber() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.edt_input_phone).setText("2025550123")
        val submit = login.findViewById<View>(R.id.submit)
        // With the default country code (+86 in the login test) the ten-digit number 2025550123 is
        // not accepted, so submit starts disabled.
        assertFalse(submit.isEnabled)

        login.findViewById<View>(R.id.tv_input_country_code).performClick()
        // the click guard of the screen's bound clicks opens again on the main looper
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(login).nextStartedActivityForResult
        // The picker is started with request code 0; receiveResult hands back "+1" as if the
        // picker had returned it.
        assertEquals(0, picker.requestCode)
        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("countryCode", "+1"))

        // The typed number is checked again under +1 and now enables submit.
        assertTrue(submit.isEnabled)
    }

    @Test
    fun switchingToPasswordAndBackWithinTheFadeKeepsTheCodeForm() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // what two taps on the mode switch call (its click listener drops a tap that follows at once)
        login.presenter.switchLoginMode()
        login.presenter.switchLoginMode()
        // Lets both fades run to their end before the forms' visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.login_verificationcode).visibility)
        assertEquals(View.GONE, login.findViewById<View>(R.id.login_password).visibility)
    }
}
