/*
 * Robolectric test of the wechat_applet route. setUp signs a user in and points
 * UrlConstant.BASE_URL at the rule's local server. The route starts LaunchDwtActivity from a plain
 * AppCompat activity, and the test waits for it to finish before checking the request it made and
 * the activity it started. tearDown restores the base URL, and RetrofitManager is cleared after
 * each change to it.
 */
package com.velvovex.r2.activity

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.testing.LocalApi
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import com.velvovex.r2.constant.UrlConstant
import com.velvovex.r2.net.RetrofitManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in shop owner follows lorroro://dianwutong/wechat_applet: the shop module asks its API
 * (a local server) for the user's shops with the user's token and opens the mini-program settings
 * page for the first shop.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchDwtActivityTest {

    /**
     * Holds the base URL that was set before setUp, so tearDown can put it back.
     */
    private var savedBaseUrl = ""

    /**
     * Only /user/info succeeds, with one permission for shop 12; any other path gets an error
     * payload.
     */
    @get:Rule
    val api = LocalApiServer { path, _ ->
        if (path == "/user/info") """{"success":true,"errCode":0,"data":{"id":7,"name":"店主","upgradeFlag":1,
            "permissionList":[{"shopId":12,"permission":1}]}}"""
        else """{"error_code":20101,"error_description":"没有数据"}"""
    }

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        UserDataUtil.getInstance().loginSaveAccessToken("tok-7")
        // The saved user carries the same token, tok-7, that the settings URL is expected to
        // include.
        UserDataUtil.getInstance().setUserData(UserModel().apply {
            setUid("7")
            setAccess_token("tok-7")
            setExpired_date("2099-01-01")
        })
        savedBaseUrl = UrlConstant.BASE_URL
        UrlConstant.BASE_URL = LocalApi.baseUrl + "/"
        RetrofitManager.clear()
    }

    @After
    fun tearDown() {
        UrlConstant.BASE_URL = savedBaseUrl
        RetrofitManager.clear()
    }

    @Test
    fun theRouteOpensTheShopsMiniProgramSettings() {
        // The theme is set before setup so that the AppCompat activity can be created.
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }.setup().get()
        RouteProxy.goActivity(from, "lorroro://dianwutong/wechat_applet")
        // The intent that RouteProxy started from the first activity is used as is to launch
        // LaunchDwtActivity.
        val launch = Robolectric.buildActivity(LaunchDwtActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        waitFor { launch.isFinishing }

        assertTrue(api.requests.toString(), api.requests.contains("GET /user/info"))
        val applet = shadowOf(launch).nextStartedActivity
        assertEquals(WeChatAppletActivity::class.java.name, applet.component!!.className)
        // single() fails unless the intent carries exactly one extra. Its string form must hold
        // the settings path with token tok-7 and shopId 12, taken from permissionList.
        val config = applet.extras!!.keySet().map { applet.extras!!.get(it).toString() }.single()
        assertTrue(config, config.contains("/wxapplet/index.html?token=tok-7&shopId=12"))
    }
}
