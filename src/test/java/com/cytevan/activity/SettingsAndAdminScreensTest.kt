/*
 * Opens the settings screen and the admin page under Robolectric with a LocalApiServer rule that
 * answers every path with the same no-data error body. The settings test lays out and polls until
 * the last row's label 关于我们 appears, then checks all four labels at once. The admin test lays out
 * once and checks three things: the host line matches LocalApi.baseUrl, the row texts are present,
 * and the proxy switch has its label.
 */
package com.cytevan.activity

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.cytevan.activity.user.MySettingActivity
import com.cytevan.testing.LocalApi
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The settings screen opens under its action bar with its labelled rows (clearing the cache,
 * checking for updates, about us); the admin page opens under its action bar with the API host it
 * uses and its labelled rows and switches.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsAndAdminScreensTest {

    @get:Rule
    val api = LocalApiServer { _, _ -> """{"error_code":20101,"error_description":"没有数据"}""" }

    @Test
    fun theSettingsScreenShowsItsRows() {
        val activity = Robolectric.buildActivity(MySettingActivity::class.java).setup().get()
        assertNotNull(activity.supportActionBar)

        // layOut runs inside the predicate, so each poll measures the tree again before reading
        // texts.
        waitFor { layOut(activity.window.decorView); texts(activity.window.decorView).contains("关于我们") }
        val shown = texts(activity.window.decorView)
        // The message is the full list of shown texts, so a failure prints what was on screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("个人资料", "清除缓存", "检查更新", "关于我们")))
    }

    @Test
    fun theAdminPageShowsTheApiHostAndItsSwitches() {
        val activity = Robolectric.buildActivity(AdminActivity::class.java).setup().get()
        assertNotNull(activity.supportActionBar)

        layOut(activity.window.decorView)
        // The check compares against LocalApi.baseUrl rather than a fixed host, so it holds
        // whatever address the local server got.
        assertEquals("服务器: " + LocalApi.baseUrl,
            activity.findViewById<TextView>(R.id.tv_adamin_httpurl).text.toString())
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("未审核区", "测试", "打开路由")))
        // The switch's own text is its label, so it is read from the SwitchCompat rather than from
        // a separate TextView.
        val proxyMode = activity.findViewById<SwitchCompat>(R.id.sc_setting_proxy_mode)
        assertEquals("代理网络模式", proxyMode.text.toString())
    }
}
