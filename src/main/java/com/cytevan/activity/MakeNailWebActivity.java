package com.cytevan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytevan.BasicActivity;
import com.cytevan.MJLApplication;
import com.cytevan.api.request.ApiClient;
import com.cytevan.model.LocationInfo;
import com.cytevan.core.business_center.widgets.webviews.MyWebView;
import com.cytevan.util.LoadingDialogManager;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UrlRouter;
import com.cytevan.util.UserManager;
import com.cytevan.util.WechatPayChecker;

@SuppressWarnings("deprecation")
public class MakeNailWebActivity extends BasicActivity implements MainTabActivity.NavReselectListener {
	MyWebView webView;
	private TextView titleView;
	private RelativeLayout topBar;
	private RelativeLayout bottomBar;
	private ImageView refreshButton;
	private ImageView backIcon;
	
	private TextView backButton;
	
	private LocationInfo dialog;
	private Boolean loading = false;
	/**
	 * Start page, loaded by initWebView and again by onReload.
	 */
	private String pageUrl = "file:///android_asset/index_inapp_nailshop_include.html";
	
	

	private WebChromeClient chromeClient = new MakeNailWebChromeClient(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.makenailwebactivity_main);
		this.initViews();
		this.initWebView();
	}

	private void initViews() {
		webView = (MyWebView) findViewById(R.id.find_wb);
		backButton = (TextView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		bottomBar = (RelativeLayout) findViewById(R.id.rlbootom);
		topBar = (RelativeLayout) findViewById(R.id.top_relative);
		refreshButton = (ImageView) findViewById(R.id.updata);
		backIcon = (ImageView) findViewById(R.id.backview);
			titleView.setText("做美甲");
			// The top bar, bottom bar and back view are hidden, though initWebView still attaches
			// their click listeners.
			topBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebSettings() {
		CookieManager cookieManager = CookieManager.getInstance();
		
		// Removes all WebView cookies when no user is logged in, so the page starts with none.
		if (!UserManager.getInstance().isLoggedIn()) {
			cookieManager.removeAllCookie();
		}
		
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setBlockNetworkLoads(false);
		
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);  
		
        webSettings.setDomStorageEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webSettings.setDatabaseEnabled(true);
		// The geolocation database path is the app's private "database" directory.
		String dbPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
			webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(dbPath);
	}
	private void initWebView() {
		// The loading view is requested before the page starts loading.
		LoadingDialogManager.getInstance().showDelayed(this, R.id.l1);

		configureWebSettings();
		
		// The bridge is registered before loadUrl, so the first page can already reach it.
		webView.addJavascriptInterface(new JsBridge(), "LorroroJSBridge");
		
		webView.setWebChromeClient(chromeClient);

			webView.setWebViewClient(new NailWebViewClient());
			webView.loadUrl(pageUrl);
			

			backButton.setOnClickListener(new MakeNailWebCloseListener(this));		
			backIcon.setOnClickListener(new MakeNailWebBackListener(this));
			refreshButton.setOnClickListener(new MakeNailWebReloadListener(this));
		
	}
	
	final class NailWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			if (url.indexOf("lorroro://") == 0) {
				UrlRouter.getInstance().route(MakeNailWebActivity.this, url);
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs after every page load, including pages reached by links, so onBridgeReady is
			// called on each page.
			webView.loadUrl(BRIDGE_ONBRIDGEREADY);
			super.onPageFinished(view, url);
		}
	}
	
	private final String BRIDGE_ONBRIDGEREADY = "javascript:onBridgeReady()";
	
	final class JsBridge {
        @JavascriptInterface
        public Boolean isNativeEnabled() {
            return false;
        }
        
        @JavascriptInterface
        public Object getVersionInfo(String key) {
        	Log.e("version", key+"");
        	if (key.equals("app_version")) {
        		return ApiClient.getVersionName();
        	}else if ( key.equals("app_version_code")) {
	        	return ApiClient.getVersionCode();
			}
        	return null;
        }
        
        @JavascriptInterface
        public Object isPayAvailable(String key) {
        	Log.e("version", key+"");
        	if (key.equals("alipay")) {
				return true;
			}else if (key.equals("wechat_pay")) {
				WechatPayChecker wx = new WechatPayChecker(MakeNailWebActivity.this);
				return wx.isPaySupported();
				
			}
        	return false;
        }
        
    }
	private long lastBackPressTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Back walks the WebView history first; the two-second double-press exit applies only
			// when there is no history left. Example: after one link click, the first back returns
			// to the start page and the next press shows the toast.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
					Toast.makeText(getApplicationContext(), (String) this.getResources().getText(R.string.twice_back), Toast.LENGTH_SHORT).show();
					lastBackPressTime = System.currentTimeMillis();
				}
				else {
					MJLApplication.getInstance().exitApp();
				}
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
		@Override
		protected void onDestroy() {
			super.onDestroy();
			if (webView != null) {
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

		@Override
		public void onReload() {
				webView.loadUrl(pageUrl);
		}
}
