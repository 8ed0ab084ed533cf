/*
 * Shows a single web page in a WebView under a toolbar. start passes the page address and title as
 * Intent extras. initView finds the views, sets the title, applies the WebView settings and then
 * loads the address. JavaScript is enabled, and the wide viewport is combined with overview mode
 * so the page is laid out to fit the screen width.
 */
package com.cytevan.core.business_center.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.activity.base.NewBaseActivity
import com.cytevan.core.business_center.widgets.MJBToolbar

class SimpleWebActivity : NewBaseActivity(){

    private lateinit var toolbar: MJBToolbar
    private lateinit var webView: WebView

    companion object {
        /**
         * The "URL" and "TITLE" keys must match the literals read in initView.
         */
        fun start(context: Context, title: String, url: String){
            val intent = Intent(context, SimpleWebActivity::class.java)
            intent.putExtra("URL", url)
            intent.putExtra("TITLE", title)
            context.startActivity(intent)
        }
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.main_act_web_simple
    }

    override fun initData() {

    }

    /**
     * Must run before loadUrl so the first page load already uses these settings; initView keeps
     * that order.
     */
    private fun webSetting(webView: WebView){
        val webSetting = webView.settings
        webSetting.setSupportZoom(false) //支持放大缩小
        webSetting.useWideViewPort = true  //将图片调整适合webView的大小
        webSetting.loadWithOverviewMode = true
        webSetting.defaultTextEncodingName = "utf-8"//设置编码格式
        webSetting.loadsImagesAutomatically = true
        webSetting.javaScriptEnabled = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true

    }


    override fun initView() {

        toolbar = findViewById(R.id.toolbar) as MJBToolbar
        webView = findViewById(R.id.webview) as WebView
        val url = intent.getStringExtra("URL")
        val title = intent.getStringExtra("TITLE")
        toolbar.setTitle(title)
        // The divider line under the toolbar is hidden.
        toolbar.showLine(false)
        webSetting(webView)
        // Without a URL extra the WebView stays blank and no error is shown.
        if (url != null){
            webView.loadUrl(url)
        }
    }
}
