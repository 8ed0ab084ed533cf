package com.velvovex.r2.activity

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.cytevan.testing.LocalApi
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import com.velvovex.r2.R
import com.velvovex.r2.constant.UrlConstant
import com.velvovex.r2.layout.LoginView
import com.velvovex.r2.net.RetrofitManager
import com.velvovex.r2.util.EncryptUtil
import okhttp3.HttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The shop-management login page checks its form before it sends anything: phone first (present,
 * then 11 digits), then password, each failure told by one toast and the page kept open. A phone
 * and password typed into its fields go, on 登录, to the module's API (a local server).
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val logins = ConcurrentLinkedQueue<HttpUrl>()
    private var savedBaseUrl = ""

    @get:Rule
    val api = LocalApiServer { path, request -> if (path == "/user/login") logins.add(request.requestUrl!!); null }

    @Before
    fun setUp() {
        savedBaseUrl = UrlConstant.BASE_URL
        UrlConstant.BASE_URL = LocalApi.baseUrl + "/"
        RetrofitManager.clear()
    }

    @After
    fun tearDown() {
        UrlConstant.BASE_URL = savedBaseUrl
        RetrofitManager.clear()
    }

    /** A finger's tap at the middle of [v], through the window. */
    private fun tap(v: View) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.width / 2f, at[1] + v.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loginChecksPhoneThenLengthThenPasswordBeforeSending() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val model = activity.findViewById<LoginView>(R.id.actvity_login_id).loginLayoutBinding.loginModel!!
        val login = { model.loginClick.get()!!.onClick(activity.window.decorView); shadowOf(Looper.getMainLooper()).idle() }

        login()
        // among the toasts shown: a failed start-up request of the app (the local server answers
        // it 404) may toast after it
        assertTrue(ShadowToast.showedToast("请输入电话号码"))

        model.tel.set("1380013800")
        login()
        assertTrue(ShadowToast.showedToast("电话号码位数不正确"))

        model.tel.set("13800138000")
        login()
        assertTrue(ShadowToast.showedToast("请输入密码"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aPhoneAndPasswordTypedInGoToTheServerOnLogin() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = activity.findViewById<LoginView>(R.id.actvity_login_id).loginLayoutBinding

        tap(form.loginLayoutIdPhone)
        form.loginLayoutIdPhone.setText("13800138000")
        tap(form.loginLayoutIdPassword)
        form.loginLayoutIdPassword.setText("secret1")
        assertEquals("登录", form.loginLayoutIdLoginbtn.text.toString())
        tap(form.loginLayoutIdLoginbtn)
        waitFor { logins.isNotEmpty() }

        val sent = logins.single()
        assertEquals("13800138000", sent.queryParameter("tel"))
        assertEquals(EncryptUtil.encrypt("secret1"), sent.queryParameter("password"))
        assertEquals("+86", sent.queryParameter("countryCode"))
    }
}
