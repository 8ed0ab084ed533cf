/*
 * Displays a web page whose URL and title come from the launching intent. The WebView has
 * JavaScript, DOM storage, database and geolocation enabled and caching off. Links with the app's
 * own scheme prefix go to the URL router, any other link loads in the same view, and each finished
 * page gets a call to its onBridgeReady script function. A JavaScript bridge registers a
 * "messagebox" handler, and an optional bottom bar offers history back and reload.
 */
package com.cytevan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.BasicActivity;
import com.cytevan.util.JsBridge;
import com.cytevan.util.LoadingDialogManager;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UrlRouter;
import com.cytevan.util.UserManager;

/**
 * 网页界面,使用webView显示网页
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BasicActivity {

    TextView title;
    String pageTitle;
    private TextView backView;

    WebView webView;
    private RelativeLayout bootom;
    private ImageView updata,backview;
    private String url;
    private Boolean bootomBool = false;

    /**
     * Created with the activity itself, before onCreate runs.
     */
    WebChromeClient chorme = new WebPageChromeClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webactivity_legacy_main);
        findViews();
        initViews();
    }

    private void findViews() {
        webView = (WebView) findViewById(R.id.find_wb);
        backView = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        bootom = (RelativeLayout) findViewById(R.id.rlbootom);
        updata = (ImageView) findViewById(R.id.updata);
        backview = (ImageView) findViewById(R.id.backview);
    }

    private void wbInit() {
        // WebView timers are shared by all WebViews in the process, so this undoes any earlier
        // pause.
        webView.resumeTimers();
        CookieManager cookie = CookieManager.getInstance();
        // A logged-out user starts with no cookies, so the page never sees cookies from an earlier
        // login.
        if (!UserManager.getInstance().isLoggedIn()) {
            cookie.removeAllCookie();
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// WebSettings.LOAD_NO_CACHE
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        settings.setDatabaseEnabled(true);
        // The geolocation database lives in the app's private "database" directory.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);

    }

    private void initViews() {
        // The loading dialog is scheduled before any loading starts.
        LoadingDialogManager.getInstance().showDelayed(WebActivity.this, R.id.l1);
        wbInit();
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra("title");
        url = intent.getStringExtra("url");

        Intent intent2 = getIntent();
        bootomBool = intent2.getBooleanExtra("bootom", false);
        // The bottom bar shows only when the caller passes bootom=true; by default it is hidden.
        if (bootomBool) {
            bootom.setVisibility(View.VISIBLE);
        } else {
            bootom.setVisibility(View.GONE);
        }
        JsBridge bridge = new JsBridge(webView);
        webView.setWebChromeClient(chorme);
        webView.setWebViewClient(new BridgeWebViewClient());
        webView.loadUrl(url);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back in the bottom bar only steps through page history and never closes the
                // screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        updata.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reload always goes back to the launch URL, not the page currently shown.
                webView.loadUrl(url);
            }
        });
        bridge.registerHandler("messagebox", new WebActivityJsHandler(this));
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Back first walks the WebView history; only with no history left does it close the
        // screen.
        if ((keyCoder == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { // 表示按返回键
            // 时的操作
            webView.goBack(); // 后退
            return true; // 已处理
        } else if (keyCoder == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }

        return false;
    }


	final class BridgeWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// indexOf == 0 means the URL starts with the scheme prefix.
			if(url.indexOf("nailclub://") == 0){
				UrlRouter.getInstance().route(WebActivity.this, url);
			}else{
				view.loadUrl(url);
			}
			// Returning true in both branches keeps every navigation under this client's control.
			return true;
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs after each page, including pages reached by links, telling the page script that
			// the bridge is ready.
			webView.loadUrl("javascript:onBridgeReady()");
			super.onPageFinished(view, url);
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView != null){
            webView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().pageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.getInstance().pageEnd(this);
    }
}
