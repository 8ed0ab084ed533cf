/*
 * Hosts a web page in a WebView with a native title bar, and routes page, navigation and
 * activity-result events to optional hooks. onCreate inflates the layout, installs an anonymous
 * WebViewClient and a BaseWebChromeClient, then applies the WebView settings. The client asks a
 * BaseWebViewClient, set by a subclass through setBaseWebViewClient, before falling back to its
 * own handling. Pages load through loadUrl, which appends tracking parameters and the login token,
 * and the page can drive the title bar through setTitle and setLeftBtn. onDestroy tears the
 * WebView down and nulls it, after which loadUrl and loadJsMethod do nothing.
 */
package com.velvovex.r2.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytevan.core.business_center.route.RouteProxy;
import com.velvovex.r2.R;
import com.velvovex.r2.bean.JsTooBarBean;
import com.velvovex.r2.constant.GlobleConfig;
import com.velvovex.r2.constant.UrlConstant;
import com.velvovex.r2.datacontrol.LoginInfoDataControl;
import com.velvovex.r2.util.AndroidUtil;
import com.velvovex.r2.util.ImageUtil;
import com.velvovex.r2.util.ProgressBarManager;
import com.velvovex.r2.util.StatusBarCompat;
import com.velvovex.r2.util.StringTools;
import com.velvovex.r2.webview.BaseWebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;
import java.util.Map;

public class WebViewBaseActivity extends DwtBaseActivity {
    private final static String TAG = "WebViewBaseActivity";
    protected WebView mWebView;
    private BaseWebViewClient mBaseWebViewClient;
    protected BaseWebChromeClient mWebChromeClient;
    private LinearLayout mRightBarLayout;
    private ImageView mLeftImage, mRightImage;
    private View mContent;
    protected final String defaultObj = "nativeObject";
    /**
     * Only one listener is held; each call to the setter replaces the previous one.
     */
    private OnActivityResultListener mOnActivityResultListener;

    public void setOnActivityResultListener(OnActivityResultListener onActivityResultListener) {
        this.mOnActivityResultListener = onActivityResultListener;
    }

    /**
     * Must be called after onCreate, since mWebView is only assigned there.
     */
    protected void addJsInterface(Object obj, String interfaceName) {
        mWebView.addJavascriptInterface(obj, interfaceName);
    }

    public LinearLayout getRightBarLayout() {
        return mRightBarLayout;
    }

    /**
     * When null, which is the start state, every callback of the client in onCreate uses its
     * built-in behaviour.
     */
    protected final void setBaseWebViewClient(BaseWebViewClient baseWebViewClient) {
        this.mBaseWebViewClient = baseWebViewClient;
    }

    protected void reLoad(){
        mWebView.reload();
    }

    /**
     * Builds the final address by appending the map from UrlConstant.getUTMInfo to the given url.
     * A token entry is added only when the url has no "token=" yet, so a caller-supplied token is
     * kept. Does nothing once the WebView has been destroyed.
     */
    protected void loadUrl(String url) {

        if (mWebView != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(url);
            Map<String, String> utmKV = UrlConstant.getUTMInfo(getApplicationContext());
            if (!url.contains("token=")) {
                utmKV.put("token", LoginInfoDataControl.getInstance(getApplicationContext()).getToken());
            }
            UrlConstant.convertUTMMapToString(utmKV, sb);
            // 日志中隐藏 token
            Log.i(TAG, "loadUrl: " + sb.toString().replaceAll("token=[^&#]*", "token=***"));
            String urlAppendToken = sb.toString();
            mWebView.loadUrl(urlAppendToken);
        }
    }

    /**
     * @param jsMethodName String
     * @param args         String 参数字符串，按照规定的参数顺序组装好，以逗号分隔,如：110,"abc",120,"dsds"
     *                     可以为空或者null表示无参
     */
    public void loadJsMethod(String jsMethodName, String args) {
        // Runs JavaScript by loading a javascript: url. For example, ("show", "110,\"abc\"") loads
        // "javascript:show(110,\"abc\")", and a null or empty args string loads
        // "javascript:show()". The args text is inserted as is, so strings must already carry
        // their quotes.
        if (mWebView != null) {
            String argsStr = "";
            if (StringTools.isEmpty(args)) {
                argsStr = jsMethodName + "()";
            } else {
                argsStr = jsMethodName + "(" + args + ")";
            }
            mWebView.loadUrl("javascript:" + argsStr);
        }
    }

    /**
     * The name is loaded unchanged, so it must already hold any parentheses and arguments; this is
     * how the title bar and left-button handlers run the page's onClick code.
     */
    protected void loadJsMethod(String jsMethodName) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:" + jsMethodName);
        }
    }

    /**
     * Session cookies are cleared before the single value is set for url, and the sync then
     * flushes the cookie store. createInstance has to come first because
     * CookieSyncManager.getInstance needs an existing instance.
     */
    public void syncCookie(Context context, String url, String value) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(url, value);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass runs first, and the listener, if any, then sees every request code, not
        // only those it started.
        super.onActivityResult(requestCode, resultCode, data);
        if (mOnActivityResultListener != null) {
            mOnActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent pixel format is set on the window before the content view is inflated.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_webviewbaseview);
        mRightBarLayout = (LinearLayout) findViewById(R.id.id_rightBarLayout);
        // Both back controls call onBackPressed. This holds until setLeftBtn replaces the handlers
        // with JavaScript calls.
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBackImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mWebView = (WebView) findViewById(R.id.activity_webviewbaseview_id_webview);
        mWebView.setWebViewClient(new WebViewClient() {

            // Reports whether any activity answers the intent with default matching. A lookup
            // failure yields true, so the caller still tries startActivity, and any exception from
            // that is caught there.
            private boolean canHandleIntent(Intent intent) {
                boolean result = true;

                try {
                    List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    result = list.size() > 0;
                } catch (Throwable t) {
                    Log.e(TAG, "isInstall: ", t);
                }

                return result;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                boolean urlHandled = false;
                Log.i(TAG, "shouldOverrideUrlLoading: " + url);

                if (mBaseWebViewClient != null && mBaseWebViewClient.interceptUrlLoading(webView, url)) {

                    urlHandled = mBaseWebViewClient.shouldOverrideUrlLoading(webView, url);
                } else {
                    try {
                        // The "http" prefix test already matches "https" urls, so those always go
                        // on to the WebView.
                        if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            if (canHandleIntent(intent)) {
                                startActivity(intent);
                                urlHandled = true;
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "shouldOverrideUrlLoading: ", e);
                        // A failure while parsing or starting the intent returns false, so the
                        // WebView loads the url itself.
                        return urlHandled;
                    }
                    if (url.indexOf("lorroro://") == 0) {
                        RouteProxy.goActivity(WebViewBaseActivity.this, url);
                        urlHandled = true;
                    }
                }
                return urlHandled;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Each page callback follows the same rule: a hook returning true has fully
                // handled the event, and otherwise the shared wait panel is shown on start and
                // dismissed on finish or on any error.
                if (mBaseWebViewClient == null || !mBaseWebViewClient.onPageStart(webView, s, bitmap)) {
                    ProgressBarManager.loadWaitPanel(WebViewBaseActivity.this, true, null);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (mBaseWebViewClient == null || !mBaseWebViewClient.onPageFinish(webView, s)) {
                    ProgressBarManager.dismissProgressBar();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s2) {
                super.onReceivedError(webView, i, s, s2);
                if (mBaseWebViewClient == null || !mBaseWebViewClient.onReceiveError(webView, i, s, s2)) {
                    ProgressBarManager.dismissProgressBar();
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                if (mBaseWebViewClient == null || !mBaseWebViewClient.onReceiveHttpError(webView, webResourceRequest, webResourceResponse)) {
                    ProgressBarManager.dismissProgressBar();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // The superclass call comes before the hook, so a hook that needs the SSL error
                // handled differently cannot rely on being first.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                if (mBaseWebViewClient == null || !mBaseWebViewClient.onReceiveSslError(webView, sslErrorHandler, sslError)) {
                    ProgressBarManager.dismissProgressBar();
                }
            }
        });


        mLeftImage = (ImageView) findViewById(R.id.id_leftImg);
        mRightImage = (ImageView) findViewById(R.id.id_rightImg);
        mContent = findViewById(R.id.activity_webviewbaseview_id_content);
        View title = findViewById(R.id.activity_webviewbaseview_id_title);
        ViewGroup fullscreenContainer = (ViewGroup) findViewById(R.id.activity_webviewbaseview_id_fullscreen);
        mWebChromeClient = new BaseWebChromeClient();
        // The title view and the fullscreen container are passed to the chrome client, which calls
        // back here when page video enters or leaves fullscreen.
        mWebChromeClient.init(mWebView, title, fullscreenContainer, new BaseWebChromeClient.Callback() {
            @Override
            public void enterFullscreenVideo() {
                // Entering fullscreen hides the status bar, keeps the screen on, dims system bars
                // from API 14 up, and forces landscape. exitFullscreenVideo clears the same flags
                // and forces portrait, not the orientation held before.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                getWindow().setAttributes(params);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void exitFullscreenVideo() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                params.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                getWindow().setAttributes(params);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        mWebView.setWebChromeClient(mWebChromeClient);
        // Settings are applied after both clients are set. setWebviewSettings is protected, so
        // subclasses may override it and change the whole setup.
        setWebviewSettings(mWebView);
        StatusBarCompat.compat(this);
    }

    /**
     * Appends the login token with "?" or "&" depending on whether the url already has a query.
     * For example, "a.html" becomes "a.html?token=T" and "a.html?x=1" becomes
     * "a.html?x=1&token=T". Empty urls and urls that already hold "token=" are returned unchanged.
     */
    private String addToken(String url) {
        if (!StringTools.isEmpty(url) && !url.contains("token=")) {
            try {
                if (url.contains("?")) {
                    url = url + "&token=" + LoginInfoDataControl.getInstance(getApplicationContext()).getToken();
                } else {
                    url = url + "?token=" + LoginInfoDataControl.getInstance(getApplicationContext()).getToken();
                }
            } catch (Exception e) {
                Log.e(TAG, "addToken: ", e);
            }
        }
        return url;
    }

    protected void setWebviewSettings(WebView webView) {
        // Remote debugging of page contents is on in every build where GlobleConfig.isProduct() is
        // false.
        WebView.setWebContentsDebuggingEnabled(!GlobleConfig.isProduct());
        WebSettings webSetting = webView.getSettings();
        String ua = webSetting.getUserAgentString();

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 兼容模式：允许混合图片等被动内容，不允许混合脚本
                webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                // The mode is also set on the wrapped android.webkit.WebView when getView returns
                // one, so both layers get the same setting.
                if (webView.getView() instanceof android.webkit.WebView) {
                    ((android.webkit.WebView) webView.getView()).getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        // The app version is appended to the existing user agent, so pages can detect the
        // embedding app and its version.
        webSetting.setUserAgentString(ua + " Dianwutong/1830 Lorroro/" + AndroidUtil.getAppVersionName(getApplicationContext()) + " NetType/Wi-Fi EmbedWebview/1");
        webSetting.setDomStorageEnabled(true);
        // 开启缓存机制
        webSetting.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and below the app cache is capped at 5 * 1024 * 1024 = 5,242,880 bytes.
            webSetting.setAppCacheMaxSize(1024 * 1024 * 5);
        }
        String cacheDirPath = webView.getContext().getCacheDir().getAbsolutePath();
        Log.d(TAG, "setup cpt_func_ 缓存路径是:" + cacheDirPath);
        webSetting.setAppCachePath(cacheDirPath);
        // Pages are always fetched from the network, even though the app cache and its path are
        // set above.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置将图片调整到适合webView的大小
        webSetting.setLoadWithOverviewMode(true);
        // 设置支持javascript
        webSetting.setJavaScriptEnabled(true);
        webSetting.setNeedInitialFocus(false);
        // 隐藏缩放控件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSetting.setDisplayZoomControls(false);
        } else {
            webSetting.setBuiltInZoomControls(false);
        }
        //开启文件访问权限
        webSetting.setAllowFileAccess(true);
        //开启地理位置
        webSetting.setGeolocationEnabled(true);
        //设置地理位置数据库缓存路径
        webSetting.setGeolocationDatabasePath(cacheDirPath);

        // The default font size is 16.
        webSetting.setDefaultFontSize(16);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards pause and resume to the WebView so page activity follows the activity
        // lifecycle. These calls assume onDestroy has not yet nulled mWebView.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }

    /**
     * Steps back in page history only. Unlike onBackPressed, it leaves the activity open when
     * there is no history.
     */
    public void back() {
        if (mWebView == null) {
            finish();
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    @Override
    public void onBackPressed() {
        // The chrome client gets the first chance to consume the press, then page history is used,
        // and only with neither does the activity finish as usual.
        if (mWebView == null) {
            finish();
            return;
        }
        if (mWebChromeClient.onBackPressed()) {
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The view is removed from its parent before it is blanked, emptied and destroyed. Any
     * exception is logged rather than thrown, so onDestroy always completes.
     */
    public void destroyWebView() {
        try {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);
            if (mWebView != null) {
                mWebView.loadUrl("about:blank");
                mWebView.removeAllViews();

                mWebView.destroy();
                // After this, loadUrl and loadJsMethod become no-ops through their null checks.
                mWebView = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "destroyWebView: ", e);
        }
    }


    /**
     * Applies a title-bar description from the page on the UI thread. The title text is set, a tap
     * runs the bean's onClick JavaScript, and enabled state follows the bean. A non-empty base64
     * image is shown only on the side named by position. Any other position, or an empty image,
     * hides both images.
     */
    public void setTitle(JsTooBarBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String titleText = bean.getTitle();
                titleText = StringTools.solveEmptyStr(titleText);
                setTitle(titleText);
                final String onClick = bean.getOnClick();
                mTitle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadJsMethod(onClick);
                    }
                });
                mTitle.setEnabled(bean.isEnabled());
                String image = bean.getImage();
                if (StringTools.isNotEmpty(image)) {
                    String position = bean.getPosition();
                    if ("left".equals(position)) {
                        mLeftImage.setImageBitmap(ImageUtil.stringtoBitmap(removeMime(image)));
                        mLeftImage.setVisibility(View.VISIBLE);
                    } else {
                        mLeftImage.setVisibility(View.GONE);
                    }
                    if ("right".equals(position)) {
                        mRightImage.setImageBitmap(ImageUtil.stringtoBitmap(removeMime(image)));
                        mRightImage.setVisibility(View.VISIBLE);
                    } else {
                        mRightImage.setVisibility(View.GONE);
                    }
                } else {
                    mLeftImage.setVisibility(View.GONE);
                    mRightImage.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Strips everything up to and including the first comma, so "data:image/png;base64,AAAA" gives
     * "AAAA". With no comma, indexOf returns -1, and the whole string is returned.
     */
    public static String removeMime(String dataBase64) {
        return dataBase64.substring(dataBase64.indexOf(",") + 1);
    }

    /**
     * This is the reverse of removeMime, but it always labels the data as JPEG.
     */
    public String addMime(String srcData) {
        return "data:image/jpg;base64," + srcData;
    }

    /**
     * 设置左侧按钮的文字及点击时调用的 js 方法
     */
    public void setLeftBtn(JsTooBarBean bean) {
        // Sets the left button text and replaces the onCreate back handlers on both the text and
        // the image with the bean's onClick JavaScript. After this, tapping either no longer goes
        // back until the activity is recreated.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String text = bean.getTitle();
                mBack.setText(text);
                final String onClick = bean.getOnClick();
                mBack.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadJsMethod(onClick);
                    }
                });
                mBackImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadJsMethod(onClick);
                    }
                });
                mBack.setEnabled(bean.isEnabled());
            }
        });
    }

    /**
     * A non-static inner class, so instances are created from within this activity or a subclass.
     * Every method returns false, which keeps each default behaviour of the client in onCreate. A
     * subclass overrides a method and returns true to take over that event.
     */
    public class BaseWebViewClient {
        /**
         * webview分发 url
         *
         * @param webView WebView
         * @param url     String
         * @return boolean url是否被拦截，true，拦截处理了，false，没有拦载处理
         */
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return false;
        }

        /**
         * 是否拦截处理url的跳转加载,用于确定是否执行shouldOverrideUrlLoading(WebView webView, String url)方法
         *
         * @param webView
         * @param url
         * @return
         */
        public boolean interceptUrlLoading(WebView webView, String url) {
            // Acts as the gate for shouldOverrideUrlLoading: when this returns false, the hook's
            // shouldOverrideUrlLoading is never called for that url.
            return false;
        }

        public boolean onPageStart(WebView webView, String s, Bitmap bitmap) {
            return false;
        }

        public boolean onPageFinish(WebView webView, String s) {
            return false;
        }

        public boolean onReceiveError(WebView webView, int i, String s, String s2) {
            return false;
        }

        public boolean onReceiveHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            return false;
        }

        public boolean onReceiveSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            return false;
        }
    }

    /**
     * Receives every onActivityResult call after the activity's own handling.
     */
    public interface OnActivityResultListener {
        public void onActivityResult(int requestCode, int resultCode, Intent data);
    }

}
