package com.cytevan.core.business_center.widgets.popup

import android.app.Application
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.cytevan.activity.user.MySettingActivity
import com.cytevan.core.business_center.R
import com.cytevan.testing.LocalApi
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The update popup against a local server: for a gray release (a newer version for this channel and
 * any device), its update button downloads the release's apk.
 */
@RunWith(RobolectricTestRunner::class)
class UpdatePopupWindowTest {

    @get:Rule
    val api = LocalApiServer { path, _ ->
        if (path.endsWith("/app/config/gray_release.json")) """{"error_code":0,"data":{"enable":true,"version_code":900,
            "start_time":1,"end_time":9999999999,"rule_id":3,"descriptions":"修复了若干问题",
            "strategies":[{"channel":"Other","device_id_regex":".*","apk_path":"${LocalApi.baseUrl}/lorroro.apk","force_update":true}]}}"""
        else null
    }

    @Test
    fun aGrayUpdatesUpdateButtonStartsItsDownload() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val activity = Robolectric.buildActivity(MySettingActivity::class.java).setup().get()

        UpdatePopupWindow.checkUpdateNewest(activity, false)
        waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
        shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(R.id.iv_update_popup_update).performClick()
        waitFor { "GET /lorroro.apk" in api.requests }
        assertTrue(api.requests.toString(), "GET /lorroro.apk" in api.requests)
    }
}
