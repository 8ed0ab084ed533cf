package com.velvovex.r2.activity

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.tencent.smtt.sdk.WebView
import com.velvovex.r2.R
import com.velvovex.r2.activityconfig.CommonWebViewConfigBean
import com.velvovex.r2.constant.UrlConstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The module's web pages: the page's url gets the route's source parameters and the signed-in
 * user's token appended, and the title and right button come from the page's config.
 */
@RunWith(RobolectricTestRunner::class)
class CommonWebViewActivityTest {

    @After
    fun tearDown() {
        UrlConstant.extraUtmInfos = null
    }

    @Test
    fun loadsThePageWithTheSourceAndTheToken() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        UserDataUtil.getInstance().loginSaveAccessToken("tok-9")
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "u9"; access_token = "tok-9" })
        UrlConstant.extraUtmInfos = Bundle().apply { putString("utm_source", "opus detail") }
        val config = CommonWebViewConfigBean().apply {
            url = "https://h5.dwt.example/shop.html?from=app#top"
            title = "店铺设置"
            rightBtn = "保存"
        }
        val intent = Intent(app, CommonWebViewActivity::class.java)
            .putExtras(Bundle().apply { putParcelable("CONFIG_KEY", config) })

        val activity = Robolectric.buildActivity(CommonWebViewActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<WebView>(R.id.activity_webviewbaseview_id_webview)
        val inner = webView.view as android.webkit.WebView
        assertEquals("https://h5.dwt.example/shop.html?from=app&utm_source=opus+detail&token=tok-9#top",
            shadowOf(inner).lastLoadedUrl)
        assertEquals("店铺设置", activity.findViewById<android.widget.TextView>(R.id.title_id_text_title).text.toString())
        assertEquals("保存", activity.findViewById<android.widget.TextView>(R.id.title_id_text_ensure).text.toString())
    }
}
