/*
 * Hosts a web page in an X5 WebView inside a fragment. A loading view stays up until the page
 * finishes, and a failure view replaces the page when the main frame fails. Links that are not
 * http or https go either to the app router or out to other activities. After each page finishes,
 * a script from assets is injected, and the page reports through the "share_obj" interface whether
 * sharing is allowed, which toggles the share button and stores a parsed share model. Arguments
 * from newInstance supply the page name, title, URL and title visibility: onCreate reads the page
 * name and initView reads the rest.
 */
package com.cytevan.mall.view.fragment

import android.graphics.Bitmap
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.collection.ArrayMap

import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.base.NewBaseFragment
import com.cytevan.core.business_center.fragment.delegate.NavigationStatisticDelegate
import com.cytevan.core.business_center.image_loader.ImageLoaderUtil
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.route.AppRoute
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.ReturnCoinHelper
import com.cytevan.core.business_center.utils.ShareUtil
import com.cytevan.core.business_center.widgets.webviews.X5WebView
import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.SetParentHorizontalScrollCallHandle
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.ShowShareMenuCallHandle
import com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle.SnsShareCallHandle
import com.cytevan.core.support.json.XGsonUtil
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.utils.helper.UiHandlerHelper
import com.cytevan.mall.R
import com.cytevan.mall.view.widget.WebFailView
import com.cytevan.mall.view.widget.WebLoadingView
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.socialize.bean.SHARE_MEDIA

import core.support.supportArrayMapOf

import java.util.UUID

/**
 * Serves as host for the share-menu, share and parent-scroll bridge handles; initView stores this
 * fragment on the WebView under CallHandle.KEY_OF_TAG_FRAGMENT_HOST.
 */
open class WebFragment : NewBaseFragment(),
    ShowShareMenuCallHandle.ShowHideShareMenuHost, SnsShareCallHandle.SnsShareHost, View.OnClickListener,
    NavigationStatisticDelegate.NavigationStatisticHost,
    SetParentHorizontalScrollCallHandle.SetParentHorizontalScrollHost {

    //分享信息
    private var shareEntityModel: ShareEntityModel? = null

    //是否只分享图片
    private var shareImageOnly = false

    //加载错误
    var loadFailed = false
    /**
     * Filled from the "params" argument in onCreate and reported as PAGE_NAME by getStatisticInfo.
     */
    private var pageName = ""
    /**
     * Set once from the "url" argument in initView; outsideRefreshData does not change it, so the
     * refresh button always returns to this first URL.
     */
    private var webUrl = ""
    /**
     * Script text read in initData and injected after every finished page; an empty value skips
     * injection.
     */
    var jsContent = ""

    /**
     * Set by setParentFragmentHorizontalScroll; while null, setParentHorizontalScroll does
     * nothing.
     */
    private var parentHorizontalScrollHost: SetParentHorizontalScrollCallHandle.SetParentHorizontalScrollHost? = null

    /**
     * The share button passes shareTo -1 with isOpenWindow true, so showShare takes the
     * share-window path; the coin post only happens once the page has already sent a share model.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivShare -> {
                showShare(shareEntityModel, -1, shareImageOnly, true)
                if (shareEntityModel != null) {
                    ReturnCoinHelper.postPlusCoin("share_h5", webUrl, mActivity)
                }
            }
            // Loads the stored start URL rather than reloading, so the page leaves any later
            // navigation.
            R.id.ivRefresh -> {
                view?.findViewById<X5WebView>(R.id.webView)?.loadUrl(webUrl)
            }
            else -> {
            }
        }
    }

    override fun initData() {
        jsContent = XResourcesUtil.getFromAssets("js/getShareInfo.js")
    }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate? {
        return NavigationStatisticDelegate(this)
    }

    override fun initView(contentView: View) {
        contentView.findViewById<ImageView>(R.id.ivShare).setOnClickListener(this)
        contentView.findViewById<ImageView>(R.id.ivRefresh).setOnClickListener(this)

        // The loading view is started before the first load, so it shows until onPageFinished
        // hides it.
        contentView.findViewById<WebLoadingView>(R.id.webLoadingView).initMyProgress()
        contentView.findViewById<WebLoadingView>(R.id.webLoadingView).restart()

        // On retry the WebView is hidden until onPageFinished decides whether to show it or the
        // failure view again, and reload repeats the current page, not webUrl.
        contentView.findViewById<WebFailView>(R.id.webFailView)
            .updateListener = {
                contentView.findViewById<WebLoadingView>(R.id.webLoadingView).restart()
                contentView.findViewById<WebFailView>(R.id.webFailView).finish()
                contentView.findViewById<X5WebView>(R.id.webView).visibility = View.INVISIBLE
                contentView.findViewById<X5WebView>(R.id.webView).reload()
            }

        // Unregistering first keeps a repeated initView from registering twice; onDestroy
        // unregisters again.
        AppRoute.getInstance().unregister()
        AppRoute.getInstance().register()

        // A missing "hideTitle" shows the action bar, and a missing "url" leaves webUrl empty.
        arguments?.let {

            supportActionBar?.visibility = if (it.getBoolean("hideTitle", false)) View.GONE else View.VISIBLE
            supportActionBar?.title = it.getString("title")

            webUrl = it.getString("url", "")
        }

        contentView.findViewById<X5WebView>(R.id.webView).setTag(CallHandle.KEY_OF_TAG_FRAGMENT_HOST, this)
        contentView.findViewById<X5WebView>(R.id.webView).webViewClient =
            object : WebViewClient() {
                override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?
                ) {
                    super.onPageStarted(view, url, favicon)
                    // Cleared on every page start so that an error from an earlier page does not
                    // mark this one failed.
                    loadFailed = false
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Only main-frame errors count; a failed image or script inside the page still
                    // lets the page show.
                    if (request?.isForMainFrame == true) {
                        loadFailed = true
                    }
                }

                // The script is injected before the visibility choice, and loadFailed, set by
                // onPageStarted and onReceivedError, picks the failure view or the WebView.
                override fun onPageFinished(view: WebView?, urls: String?) {
                    XLogUtil.log().d("onPageFinished")

                    if (!XTextUtil.isEmpty(jsContent)) {
                        view?.loadUrl("javascript:$jsContent")
                    }
                    contentView.findViewById<WebLoadingView>(R.id.webLoadingView)?.finish()
                    if (!loadFailed) {
                        contentView.findViewById<WebFailView>(R.id.webFailView)?.finish()
                        contentView.findViewById<X5WebView>(R.id.webView).visibility = View.VISIBLE
                    } else {
                        contentView.findViewById<WebFailView>(R.id.webFailView)?.show()
                        contentView.findViewById<X5WebView>(R.id.webView).visibility = View.INVISIBLE
                    }
                    super.onPageFinished(view, urls)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    url?.let {_url->
                        if(_url.startsWith("http:") || _url.startsWith("https:")) {
                            return super.shouldOverrideUrlLoading(view, url)
                        } else if (_url.indexOf("lorroro://") == 0) {
                            RouteProxy.goActivity(mActivity, _url)
                        } else {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(_url))
                                startActivity(intent)
                            } catch (e: Exception) { }
                        }
                    }
                    return true
                }
            }
        // Page scripts reach InJavaScriptLocalObj as share_obj; the injected asset script is
        // expected to call its share method.
        contentView.findViewById<X5WebView>(R.id.webView).addJavascriptInterface(InJavaScriptLocalObj(), "share_obj")
        contentView.findViewById<X5WebView>(R.id.webView).updateUserAgent(false)

        // Loading comes after the client and interface are set, so the first page already gets
        // them.
        contentView.findViewById<X5WebView>(R.id.webView).loadUrl(webUrl)

        contentView.findViewById<X5WebView>(R.id.webView)
            .setOnTitleListener(object : X5WebView.OnTitleClickListener {
                // Empty page titles are ignored, keeping the title from the arguments.
                override fun initTitle(s: String?) {
                    if (!XTextUtil.isEmpty(s)) {
                        supportActionBar?.title = s
                    }
                }
            })

        contentView.findViewById<X5WebView>(R.id.webView).setOnLongClickListener(WebImageLongClickListener(contentView, this))
    }

    /**
     * Long presses query the WebView's hit test each time, so the result describes the element
     * under the current press.
     */
    class WebImageLongClickListener(
        val contentView: View,
        val fragment: WebFragment
    ) :
        View.OnLongClickListener {

        /**
         * Always returns true, so the long press is consumed whether or not an image was hit.
         */
        override fun onLongClick(v: View?): Boolean {
            val hitTestResult = contentView.findViewById<X5WebView>(R.id.webView).getHitTestResult()
            // 5: 图片, 8: 带链接的图片
            if (hitTestResult.type == 5 || hitTestResult.type == 8) {
                XAlertDialogUtil.myAlertDialog(
                    fragment.mActivity, "保存图片?", "取消", null, "保存"
                ) {
                    // Saves the hit test's extra value as a JPEG named by a random UUID; both
                    // results are ignored, and the subscription is tracked in the fragment's
                    // subscriptions only when that set is non-null.
                    val subscription = ImageLoaderUtil.saveUriToLocal(
                        fragment.mActivity,
                        hitTestResult.extra,
                        UUID.randomUUID().toString(),
                        Bitmap.CompressFormat.JPEG,
                        true
                    ).subscribe({ }, { })
                    fragment.subscriptions?.add(subscription)
                }
            }
            return true
        }

    }

    override fun getStatisticInfo(): ArrayMap<String, String> {
        return supportArrayMapOf("PAGE_NAME" to pageName)
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_mall_web
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so pageName is ready before any base-class setup runs.
        pageName = arguments?.getString("params") ?: pageName
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning the existing mView keeps the WebView and its loaded page across view
        // recreation; onDestroyView detaches it from the old parent so it can be attached again.
        return mView ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed and removed from the "main" layout only when both views are
        // found.
        val webView = mView?.findViewById<X5WebView>(R.id.webView)
        val contentView = mView?.findViewById<RelativeLayout>(R.id.main)
        if (webView != null && contentView != null) {
            webView.onDestroy()
            contentView.removeView(webView)
        }
        AppRoute.getInstance().unregister()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching mView from its parent lets onCreateView reuse it later.
        if (null != mView) {
            if (null != mView?.parent) {
                (mView?.parent as ViewGroup).removeView(mView)
            }
        }

        view?.findViewById<WebLoadingView>(R.id.webLoadingView)?.onDestroy()
        view?.findViewById<WebFailView>(R.id.webFailView)?.onDestroy()
    }

    override fun setParentHorizontalScroll(scroll: Boolean) {
        parentHorizontalScrollHost?.setParentHorizontalScroll(scroll)
    }

    /**
     * The page is always asked for its share entity first, even when no model is held yet. With
     * isOpenWindow the share window opens; otherwise shareTo -1 means no target and nothing is
     * shared. The listener reports success or error back to the page through isMjbShareCallback,
     * and onComplete does nothing.
     */
    override fun showShare(shareEntityModel: ShareEntityModel?, shareTo: Int, shareImageOnly: Boolean,isOpenWindow:Boolean) {
        view?.findViewById<X5WebView>(R.id.webView)?.loadUrl("javascript:getWebViewShareEntity()")
        if (null == shareEntityModel) {
            return
        }
        val listener = object : ShareUtil.OnShareAuthListener {
                override fun onH5ShareSuccess() {
                    view?.findViewById<X5WebView>(R.id.webView)?.loadUrl("javascript:isMjbShareCallback(true)")
                }

                override fun onError() {
                    view?.findViewById<X5WebView>(R.id.webView)?.loadUrl("javascript:isMjbShareCallback(false)")
                }

                override fun onComplete(platform: SHARE_MEDIA) {
                }
            }
        if(isOpenWindow){
            ShareUtil.getInstance().openShareWindow(mActivity, shareEntityModel, shareImageOnly,listener)
        }else{
            if(shareTo==-1) return
            ShareUtil.getInstance().showShare(mActivity, shareEntityModel, shareTo, shareImageOnly,listener)
        }
    }

    /**
     * Loads an empty URL into the WebView; does nothing when the view is gone.
     */
    fun reset() {
        view?.findViewById<X5WebView>(R.id.webView)?.loadUrl("")
    }

    /**
     * Returns false when the fragment is hidden or has no WebView. Otherwise it loads webUrl only
     * if it differs from the current URL and returns true either way: if the page already shows
     * webUrl, nothing reloads and the result is still true.
     */
    fun outsideRefreshData(webUrl: String): Boolean {
        if (!this.isVisible) {
            return false
        }
        val webView = view?.findViewById<X5WebView>(R.id.webView) ?: return false
        if (webView.url != webUrl) {
            webView.loadUrl(webUrl)
        }
        return true
    }

    fun setParentFragmentHorizontalScroll(parentFragmentSetParentHorizontalScrollHost: SetParentHorizontalScrollCallHandle.SetParentHorizontalScrollHost?) {
        parentHorizontalScrollHost = parentFragmentSetParentHorizontalScrollHost
    }


    /**
     * js回调对象
     */
    internal inner class InJavaScriptLocalObj {
        /**
         * Page scripts call this off the UI thread, so the button change is posted to the UI
         * handler. shareImageOnly is updated even when sharing is refused, and an empty or null
         * JSON keeps the previous share model.
         */
        @JavascriptInterface
        fun share(share: Boolean, shareImageOnlyTemp: Boolean, shareEntityJson: String?) {
            shareImageOnly = shareImageOnlyTemp
            //确认可以分享的
            if (share) {
                //显示分享按钮
                UiHandlerHelper.getInstance().postAtFront { showShareMenu(true) }

                //获取分享内容实体
                if (shareEntityJson != null && shareEntityJson.isNotEmpty()) {
                    shareEntityModel = XGsonUtil.jsonToBean(shareEntityJson, ShareEntityModel::class.java)
                } else {
                    return
                }
            } else {
                //隐藏分享按钮
                UiHandlerHelper.getInstance().postAtFront { showShareMenu(false) }
            }
        }
    }

    override fun showShareMenu(isVisible: Boolean) {
        view?.findViewById<ImageView>(R.id.ivShare)?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * The argument keys written here must match those read in onCreate and initView; hideTitle
         * defaults to false.
         */
        @JvmStatic
        fun newInstance(pageName: String, title: String, webUrl: String, hideTitle: Boolean = false): WebFragment {
            return WebFragment().apply {
                arguments = Bundle().apply {
                    putString("params", pageName)
                    putString("title", title)
                    putString("url", webUrl)
                    putBoolean("hideTitle", hideTitle)
                }
            }
        }
    }
}
