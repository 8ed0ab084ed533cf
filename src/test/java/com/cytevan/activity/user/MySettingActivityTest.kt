/*
 * Drives three settings rows against a LocalApiServer rule. The rule answers the gray-release path
 * with an enabled release for channel Other and any device, and every other path with code 20101.
 * The update test sets a device id, taps the row, waits for the popup and follows its button to
 * the apk request. The other two tests go through confirm, which taps a row and clicks 确定 in the
 * newest dialog; find searches a view tree by exact text.
 */
package com.cytevan.activity.user

import android.app.Application
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.activity.R
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.testing.LocalApi
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The settings screen against a local server: 检查更新 asks its gray-release rule (a newer version
 * for this channel and any device opens the update popup with the release's description, whose
 * update button downloads the release's apk); 清除缓存 and 退出登录 act once confirmed.
 */
@RunWith(RobolectricTestRunner::class)
class MySettingActivityTest {

    @get:Rule
    val api = LocalApiServer { path, _ ->
        if (path.endsWith("/app/config/gray_release.json")) """{"error_code":0,"data":{"enable":true,"version_code":900,
            "start_time":1,"end_time":9999999999,"rule_id":3,"descriptions":"修复了若干问题",
            "strategies":[{"channel":"Other","device_id_regex":".*","apk_path":"${LocalApi.baseUrl}/a.apk","force_update":false}]}}"""
        else """{"error_code":20101,"error_description":"没有数据"}"""
    }

    @Test
    fun checkingForUpdatesShowsTheNewerRelease() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Gives the device a fixed ANDROID_ID for the release's device rule to match.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val activity = Robolectric.buildActivity(MySettingActivity::class.java).setup().get()
        // Each poll lays the window out, then looks for the row's label.
        waitFor { layOut(activity.window.decorView); texts(activity.window.decorView).contains("检查更新") }

        activity.findViewById<View>(R.id.rl_setting_update).performClick()
        // The popup is tracked on the application's shadow, not on the activity's.
        waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup != null && popup.isShowing)
        layOut(popup!!.contentView)
        assertTrue(texts(popup.contentView).toString(), texts(popup.contentView).containsAll(listOf("修复了若干问题", "立即更新")))

        // the update button downloads the release's apk
        find(popup.contentView, "立即更新")!!.performClick()
        // The server records requests as method and path, so the download shows as GET /a.apk.
        waitFor { "GET /a.apk" in api.requests }
        assertTrue(api.requests.toString(), "GET /a.apk" in api.requests)
    }

    private fun confirm(activity: MySettingActivity, row: Int) {
        activity.findViewById<View>(row).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        layOut(dialog.window!!.decorView)
        find(dialog.window!!.decorView, "确定")!!.performClick()
        waitFor { true }
    }

    /**
     * Depth-first search; returns the first TextView whose text equals text exactly, or null when
     * no view in the tree has it.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun clearingTheCacheSaysSo() {
        val activity = Robolectric.buildActivity(MySettingActivity::class.java).setup().get()
        confirm(activity, R.id.rl_setting_clean)
        // ShadowToast records every toast shown, so the check does not depend on a visible window.
        assertTrue(ShadowToast.showedToast("缓存已清除"))
    }

    @Test
    fun signingOutEndsTheSession() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        // Sets up a saved token and a user before the page opens, so sign-out has a session to
        // end.
        UserDataUtil.getInstance().initData(app)
        UserDataUtil.getInstance().loginSaveAccessToken("token")
        UserDataUtil.getInstance().setUserData(UserModel().apply { setUid("7"); setExpired_date("2099-01-01") })
        val activity = Robolectric.buildActivity(MySettingActivity::class.java).setup().get()
        confirm(activity, R.id.exit)
        // Waits for the page to finish after the confirmed sign-out.
        waitFor { activity.isFinishing }
        assertFalse(UserDataUtil.getInstance().loginStatus)
        assertTrue(activity.isFinishing)
    }
}
