package com.velvovex.r2.activity

import android.os.Looper
import com.velvovex.r2.R
import com.velvovex.r2.layout.LoginView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The shop-management login page checks its form before it sends anything: phone first (present,
 * then 11 digits), then password, each failure told by one toast and the page kept open.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Test
    fun loginChecksPhoneThenLengthThenPasswordBeforeSending() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val model = activity.findViewById<LoginView>(R.id.actvity_login_id).loginLayoutBinding.loginModel!!
        val login = { model.loginClick.get()!!.onClick(activity.window.decorView); shadowOf(Looper.getMainLooper()).idle() }

        login()
        // among the toasts shown: a failed start-up request of the app (its static API host is not
        // reachable here) may toast after it
        assertTrue(ShadowToast.showedToast("请输入电话号码"))

        model.tel.set("1380013800")
        login()
        assertTrue(ShadowToast.showedToast("电话号码位数不正确"))

        model.tel.set("13800138000")
        login()
        assertTrue(ShadowToast.showedToast("请输入密码"))
        assertFalse(activity.isFinishing)
    }
}
