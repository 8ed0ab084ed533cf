package com.cytevan.activity.user

import android.app.Application
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.cytevan.activity.R
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * 检查更新 on the settings screen asks the gray-release rule of a local server: a newer version
 * for this channel and any device opens the update popup with the release's description.
 */
@RunWith(RobolectricTestRunner::class)
class MySettingActivityTest {

    @get:Rule
    val api = LocalApiServer { path, _ ->
        if (path.endsWith("/app/config/gray_release.json")) """{"error_code":0,"data":{"enable":true,"version_code":900,
            "start_time":1,"end_time":9999999999,"rule_id":3,"descriptions":"修复了若干问题",
            "strategies":[{"channel":"Other","device_id_regex":".*","apk_path":"http://apk.example/a.apk","force_update":false}]}}"""
        else """{"error_code":20101,"error_description":"没有数据"}"""
    }

    @Test
    fun checkingForUpdatesShowsTheNewerRelease() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val activity = Robolectric.buildActivity(MySettingActivity::class.java).setup().get()
        waitFor { layOut(activity.window.decorView); texts(activity.window.decorView).contains("检查更新") }

        activity.findViewById<View>(R.id.rl_setting_update).performClick()
        waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup != null && popup.isShowing)
        layOut(popup!!.contentView)
        assertTrue(texts(popup.contentView).toString(), texts(popup.contentView).containsAll(listOf("修复了若干问题", "立即更新")))
    }
}
