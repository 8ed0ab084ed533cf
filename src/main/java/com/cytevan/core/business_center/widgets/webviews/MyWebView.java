/*
 * WebView that applies default settings on every construction path, matches cookies to the login
 * state and installs a chrome client that exposes a JavaScript bridge object. It forwards scroll
 * offsets and received page titles to optional listeners. It routes a picked photo's path to a
 * create page. It extends the user agent with the app version, the network type and an embed flag,
 * and in debug builds draws process and device details over the page.
 */
package com.cytevan.core.business_center.widgets.webviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cytevan.core.business_center.route.AppRoute;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.TakePhotosUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.webviews.util.InjectedChromeClient;
import com.cytevan.core.business_center.widgets.webviews.util.WebViewHostJsScope;
import com.cytevan.core.support.Config;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XNetUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.webview.SimpleWebView;

import java.util.List;

public class MyWebView extends SimpleWebView {

	private OnScrollChangedCallback mOnScrollChangedCallback;

	/**
	 * The user agent captured on the first updateUserAgent call. Later calls append to this base
	 * instead of to the already-extended string, so suffixes do not pile up.
	 */
	private String mBaseUserAgent;

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyWebView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context){
		initDefaultSettings(context);
		// A logged-in user with no cookie for that URL gets cookies set up. A logged-out user has
		// cookies cleared. A logged-in user who already has a cookie is left as is.
		if(UserDataUtil.getInstance().getLoginStatus() && XTextUtil.isEmpty(CookieManager.getInstance().getCookie("https://api.example/"))){
			initCookies(context);
		}
		if(UserDataUtil.getInstance().getLoginStatus()==false){
			cleanCookies(context);
		}
		// Exposes WebViewHostJsScope to page scripts under the bridge name LorroroJSBridge.
		setWebChromeClient(new CustomInjectedChromeClient("LorroroJSBridge", WebViewHostJsScope.class));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The view's context must be an Activity, or this cast throws ClassCastException.
		Activity activity = (Activity) getContext();
		List<String> filePathList = TakePhotosUtil.onActivityResult(activity,requestCode,resultCode,data);
		if(filePathList==null||filePathList.size()==0){
			return;
		}
		RouteProxy.goActivity(activity,"lorroro://create_opus?file=file://"+filePathList.get(0));
	}

	@Override
	public void onDestroy() {
		AppRoute.getInstance().removeOnAppRouteCallBack();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//调试模式下在页面上绘制进程与设备信息
		if (Config.DEBUG) {
			canvas.save();
			Paint paint = new Paint();
			paint.setColor(0x7FFF0000);
			paint.setTextSize(24.0F);
			paint.setAntiAlias(true);
			canvas.drawText(getContext().getPackageName() + "-pid:" + android.os.Process.myPid(), 10.0F, 50.0F, paint);
			canvas.drawText("XSimple WebCore", 10.0F, 100.0F, paint);
			canvas.drawText(Build.MANUFACTURER, 10.0F, 150.0F, paint);
			canvas.drawText(Build.MODEL, 10.0F, 200.0F, paint);
			canvas.restore();
		}
	}

	public void setOnTitleListener(OnTitleClickListener onTitleClickListener) {
		//自定义的InjectedChromeClient
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			WebChromeClient webChromeClient = getWebChromeClient();
			if(webChromeClient!=null&&webChromeClient instanceof CustomInjectedChromeClient) {
				((CustomInjectedChromeClient) webChromeClient).setOnTitleListener(onTitleClickListener);
			}
		}
	}

    public void updateUserAgent(boolean showCustomHeightTitle) {
        String version = showCustomHeightTitle ? "EmbedWebview/1" : "EmbedWebview/0";
        // Appends to the user agent captured on the first call. Example: "<base>
        // Lorroro/<version> NetType/<type> EmbedWebview/1".
        if (mBaseUserAgent == null) {
            // The user agent ends up as the base, then Lorroro/<version>, NetType/<type>, then
            // EmbedWebview/1 or EmbedWebview/0, separated by spaces.
            mBaseUserAgent = getSettings().getUserAgentString();
        }
        getSettings().setUserAgentString(
                mBaseUserAgent + " "
                        + "Lorroro/"
                        + XAppUtil.getVersionName()+" "
                        + "NetType"
                        + "/"
                        + XNetUtil.getCurrentNetworkType(getContext())
                        + " "
                        + version);
		XLogUtil.log().d("userAgent2:"+getSettings().getUserAgentString());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (mOnScrollChangedCallback != null) {
			mOnScrollChangedCallback.onScroll(l, t);
		}
	}

	public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
		mOnScrollChangedCallback = onScrollChangedCallback;
	}

	/**
	 * Chrome client with the bridge name and scope class fixed, for callers that need a
	 * no-argument constructor.
	 */
	public static class CustomChromeClient extends CustomInjectedChromeClient {
		public CustomChromeClient() {
			super("LorroroJSBridge", WebViewHostJsScope.class);
		}
	}

	public static class CustomInjectedChromeClient extends InjectedChromeClient{
		OnTitleClickListener mOnTitleClickListener;

		public void setOnTitleListener(OnTitleClickListener onTitleClickListener) {
			this.mOnTitleClickListener = onTitleClickListener;
		}

		public CustomInjectedChromeClient(String objectName, Class injectedCls) {
			super(objectName, injectedCls);
		}
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// Shows the app's own dialog with the message; a null message shows as "null". It then
			// still defers to the superclass for the result. Neither button has a callback.
			XAlertDialogUtil.myAlertDialog(view.getContext(),
					""+message,
					"取消",
					null,
					"确定",
					null);
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}


		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Null titles are not forwarded, and nothing happens when no listener is set.
			if(title!=null&&mOnTitleClickListener!=null){
				mOnTitleClickListener.initTitle(title);
			}
		}
	}

	/**
	 * dx and dy receive the current scroll offsets from onScrollChanged, not deltas.
	 */
	public interface OnScrollChangedCallback {
		void onScroll(int dx, int dy);
	}
}
