/*
 * Hosts pages in an X5 SDK web view: every constructor applies the same settings, installs a
 * chrome client that injects a JS bridge, and reports which engine is active. File chooser
 * requests from pages open an image selector, and the callback they leave behind is answered later
 * in onActivityResult. For this to work, the hosting Activity must forward its results here. The
 * static fields are shared by every instance: the popup window flag, the chooser's maximum count
 * and one pending JS callback for request 282. The chrome client casts the context to Activity, so
 * the view must be created with an Activity context.
 */
package com.cytevan.core.business_center.widgets.webviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.donkingliang.imageselector.utils.UriUtils;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.network.OtherApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.TakePhotosUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;
import com.cytevan.core.business_center.widgets.webviews.x5webview.util.InjectedChromeClient;
import com.cytevan.core.business_center.widgets.webviews.x5webview.util.X5WebViewEventHandler;
import com.cytevan.core.business_center.widgets.webviews.x5webview.util.X5WebViewHostJsScope;
import com.cytevan.core.support.Config;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XNetUtil;
import com.cytevan.core.support.widgets.webview.WebViewInterface;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class X5WebView extends WebView implements WebViewInterface {

    /**
     * Static, so one switch covers every instance; onCreateWindow reads it, and while it is false
     * no window is created for popup requests.
     */
    private static boolean isSmallWebViewDisplayed = false;
    /**
     * Callback for the older single-URI chooser path, set in openFileChooser; onActivityResult
     * checks it before newUploadMessage, answers it and then nulls it.
     */
    ValueCallback<Uri> uploadMessage;
    /**
     * Callback for the array-based chooser path, set in onShowFileChooser and answered and cleared
     * in onActivityResult only when uploadMessage is null.
     */
    ValueCallback<Uri[]> newUploadMessage;
    TextView title;
    OnTitleClickListener mOnTitleClickListener;
    /**
     * A single static slot, so only one pending JS callback exists across all instances; it is
     * answered once for request code 282 and then cleared.
     */
    public static XJsCallback callback = null;
    /**
     * Request code handed to the image selector and matched again in onActivityResult to route the
     * picked images back to the page.
     */
    public static final int FILE_CHOOSER = 0;
    /**
     * Values above 1 turn on multi-select with that maximum, so 3 allows up to three images; 1 or
     * less forces single selection.
     */
    public static int FILE_CHOOSER_COUNT = 1;

    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return super.shouldOverrideUrlLoading(webView, s);
        }

        // The handler is given the stored credentials call and then cancelled, so the auth request
        // ends cancelled.
        @Override
        public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String s, String s1) {
            httpAuthHandler.useHttpAuthUsernamePassword();
            httpAuthHandler.cancel();
        }

    };

    public static void setSmallWebViewEnabled(boolean enabled) {
        isSmallWebViewDisplayed = enabled;
    }

    /**
     * Only this constructor changes the background color; the XML-inflated constructors keep the
     * default.
     */
    public X5WebView(Context context) {
        super(context);
        this.setBackgroundColor(85621);
        initDefaultSettings(this.getContext());
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultSettings(this.getContext());
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultSettings(this.getContext());
    }

    /**
     * A non-null X5 extension means the X5 core is rendering, so its TBS version is sent;
     * otherwise only "Sys" is reported. Both subscriber actions are empty, so the response and any
     * error are dropped. It runs once per construction, from initDefaultSettings.
     */
    private void trackWebLog() {
        Map<String, String> map = new HashMap<>();
        if (this.getX5WebViewExtension() != null) {
            Log.d("X5WebView", "X5");
            map.put("web_core", "X5");
            map.put("web_version", String.valueOf(QbSdk.getTbsVersion(this.getContext())));
        } else {
            map.put("web_core", "Sys");
            Log.d("X5WebView", "Sys");
        }
        OtherApi.trackWebLog(map)
                .compose(RxHelper.<String>applySchedule())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * The release build returns the normal drawing straight away. A debug build draws the child
     * first and then overlays semi-transparent red text: package and pid at y=50, engine at y=100,
     * manufacturer at y=150 and model at y=200.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (!Config.DEBUG) {
            return super.drawChild(canvas, child, drawingTime);
        }
        boolean ret = super.drawChild(canvas, child, drawingTime);
        // save/restore brackets the overlay so the canvas state seen by later children is
        // unchanged.
        canvas.save();
        Paint paint = new Paint();
        paint.setColor(0x7fff0000);
        paint.setTextSize(24.f);
        paint.setAntiAlias(true);
        if (this.getX5WebViewExtension() != null) {
            canvas.drawText(this.getContext().getPackageName() + "-pid:"
                    + android.os.Process.myPid(), 10, 50, paint);
            canvas.drawText("X5  Core:" + QbSdk.getTbsVersion(this.getContext()), 10, 100, paint);
        } else {
            canvas.drawText(this.getContext().getPackageName() + "-pid:"
                    + android.os.Process.myPid(), 10, 50, paint);
            canvas.drawText("Sys Core", 10, 100, paint);
        }
        canvas.drawText(Build.MANUFACTURER, 10, 150, paint);
        canvas.drawText(Build.MODEL, 10, 200, paint);
        canvas.restore();
        return ret;
    }

    /**
     * Called from every constructor, so each instance gets the same settings, clients, touch setup
     * and tracking request.
     */
    @Override
    public void initDefaultSettings(Context context) {
        WebSettings webSetting2 = this.getSettings();
        webSetting2.setJavaScriptEnabled(true);
        webSetting2.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting2.setAllowFileAccess(true);
        webSetting2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting2.setSupportZoom(true);
        webSetting2.setBuiltInZoomControls(true);
        webSetting2.setUseWideViewPort(true);
        webSetting2.setSupportMultipleWindows(true);
        webSetting2.setLoadWithOverviewMode(true);
        webSetting2.setAppCacheEnabled(true);
        webSetting2.setDatabaseEnabled(true);
        webSetting2.setDomStorageEnabled(true);
        webSetting2.setGeolocationEnabled(true);
        // An unbounded app cache size, set together with LOAD_NO_CACHE below, which makes page
        // loads skip the cache and fetch from the network.
        webSetting2.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting2.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting2.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting2.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // allow mixed content in compatibility mode (passive content such as images)
            webSetting2.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.setWebViewClientExtension(new X5WebViewEventHandler(this));
        this.setWebViewClient(this.client);
        // The bridge name and scope class are passed to InjectedChromeClient, which handles the
        // injection; the subclass below adds the chooser, window and fullscreen handling.
        this.setWebChromeClient(new CustomChromeClient("LorroroJSBridge", X5WebViewHostJsScope.class));

        this.getView().setClickable(true);
        // The listener returns false, so touches still reach the view's normal handling; it only
        // makes the view clickable without consuming events.
        this.getView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        trackWebLog();
    }

    /**
     * Besides the bridge, it owns fullscreen state: customView and originalLayout hold the two
     * views swapped in onShowCustomView, and hideCustomView swaps them back.
     */
    public class CustomChromeClient extends InjectedChromeClient {

        View customView;
        IX5WebChromeClient.CustomViewCallback customViewCallback;

        View originalLayout;

        public CustomChromeClient(String bridgeName, Class<?> clazz) {
            super(bridgeName, clazz);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // A page error is logged as, for example, "[ERROR] x is undefined(app.js:12)".
            XLogUtil.log().d("x5-console", String.format("[%s] %s(%s:%d)", consoleMessage.messageLevel(), consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber()));
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
            // When enabled, a plain WebView of 400x600 pixels is centered over this view, handed
            // to the engine through the WebViewTransport and confirmed by sending the message. The
            // method returns true in both branches, but when the flag is off the message is never
            // sent, so no window opens.
            if (isSmallWebViewDisplayed) {
                WebViewTransport transport = (WebViewTransport) message.obj;
                WebView newWebView = new WebView(X5WebView.this.getContext()) {
                    @Override
                    protected void onDraw(Canvas canvas) {
                        super.onDraw(canvas);
                        Paint paint = new Paint();
                        paint.setColor(0xff00ff00);
                        paint.setTextSize(15);
                        canvas.drawText("新建窗口", 10, 10, paint);
                    }
                };
                // The popup loads every link inside itself instead of passing it to the system.
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(400, 600);
                layoutParams.gravity = Gravity.CENTER;
                X5WebView.this.addView(newWebView, layoutParams);
                transport.setWebView(newWebView);
                message.sendToTarget();
            }
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String receivedTitle) {
            super.onReceivedTitle(view, receivedTitle);
            // The title listener is only called when one is registered and the page supplied a
            // non-null title.
            if (receivedTitle != null && mOnTitleClickListener != null) {
                mOnTitleClickListener.initTitle(receivedTitle);
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is kept until onActivityResult answers it. Returning true tells the
            // engine the app will deliver the result, so the host must forward that result or the
            // page's chooser stays pending.
            newUploadMessage = filePathCallback;
            if (FILE_CHOOSER_COUNT > 1) {
                ImageSelector.builder()
                        .useCamera(true)
                        .setMaxSelectCount(FILE_CHOOSER_COUNT)
                        .start((Activity) getContext(), FILE_CHOOSER);
            } else {
                ImageSelector.builder()
                        .useCamera(true)
                        .setSingle(true)
                        .start((Activity) getContext(), FILE_CHOOSER);
            }
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
            // The legacy entry point opens the same selector but stores a single-URI callback, and
            // only the first picked image is returned to it.
            uploadMessage = valueCallback;
            if (FILE_CHOOSER_COUNT > 1) {
                ImageSelector.builder()
                        .useCamera(true)
                        .setMaxSelectCount(FILE_CHOOSER_COUNT)
                        .start((Activity) getContext(), FILE_CHOOSER);
            } else {
                ImageSelector.builder()
                        .useCamera(true)
                        .setSingle(true)
                        .start((Activity) getContext(), FILE_CHOOSER);
            }
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            // This needs a FrameLayout with id webview in the Activity's layout. That layout is
            // detached and the fullscreen view is appended to the same parent, and the layout is
            // kept so onHideCustomView can put it back.
            Activity activity = (Activity) getContext();

            FrameLayout layout = (FrameLayout) activity.findViewById(R.id.webview);
            ViewGroup parent = (ViewGroup) layout.getParent();
            parent.removeView(layout);
            parent.addView(view);
            this.customView = view;
            this.originalLayout = layout;

            this.customViewCallback = customViewCallback;
        }

        @Override
        public void onHideCustomView() {
            // The engine is told first that the custom view is hidden, then the saved layout
            // replaces the custom view in whichever parent holds it. Each step is guarded by a
            // null check, so a second call does nothing.
            if (this.customViewCallback != null) {
                this.customViewCallback.onCustomViewHidden();
                this.customViewCallback = null;
            }
            if (this.customView != null) {
                ViewGroup parent = (ViewGroup) this.customView.getParent();
                parent.removeView(this.customView);
                parent.addView(this.originalLayout);
                this.customView = null;
            }
        }

        @Override
        public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
            XLogUtil.log().e("CustomChromeClient:onJsBeforeUnload");
            return super.onJsBeforeUnload(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            XLogUtil.log().e("CustomChromeClient:onJsAlert");
            // Shows the page message (a null message becomes "null" through the + "") in a dialog
            // labelled cancel and OK with no listeners, so the buttons only close the dialog. The
            // return value is still taken from the superclass.
            XAlertDialogUtil.myAlertDialog(webView.getContext(), s1 + "", "取消", null, "确定", null);
            return super.onJsAlert(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
            XLogUtil.log().e("CustomChromeClient:onJsConfirm");
            return super.onJsConfirm(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
            XLogUtil.log().e("CustomChromeClient:onJsPrompt");
            return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
        }
    }

    /**
     * Three routes by request code: 282 answers the stored JS callback, FILE_CHOOSER returns the
     * picked images to the page, and every other code is passed to TakePhotosUtil.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // payment result for the pending JS callback
        if (requestCode == 282) {
            JSONObject jsonObject = new JSONObject();
            try {
                // payResult is only added when the user is logged in, so a logged-out user's
                // callback receives an empty object; RESULT_OK maps to 1 and anything else to 0.
                if (UserDataUtil.getInstance().getLoginStatus()) {
                    jsonObject.put("payResult", resultCode == Activity.RESULT_OK ? 1 : 0);
                }
                if (callback != null) {
                    callback.apply(jsonObject);
                }
                // Cleared after success and after failure alike, so a later 282 result cannot call
                // the same callback again.
                callback = null;
            } catch (JSONException | XJsCallback.JsCallbackException e) {
                e.printStackTrace();
                callback = null;
            }
            return;
        }
        // A cancelled or empty selection leaves this list empty; each selected path is turned into
        // a content URI through UriUtils.
        List<Uri> uriList = new ArrayList<Uri>();
        if (data != null && resultCode == Activity.RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
            if (paths != null) {
                for (String path : paths) {
                    uriList.add(UriUtils.getImageContentUri(getContext(), path));
                }
            }
        }
        if (requestCode == FILE_CHOOSER) {
            if (null != uploadMessage) {
                // If three images were picked, only the first is delivered here. null is sent when
                // nothing was picked, so the page's chooser still gets an answer.
                if (uriList.size() > 0) {
                    uploadMessage.onReceiveValue(uriList.get(0));
                } else {
                    uploadMessage.onReceiveValue(null);
                }
                // Clearing the callback lets the next chooser request store a fresh one; it is
                // cleared even when the result was empty.
                uploadMessage = null;
            } else if (newUploadMessage != null) {
                int uriSize = uriList.size();
                if (uriSize > 0) {
                    // Every picked URI is delivered, in selector order, as an array sized to the
                    // list.
                    newUploadMessage.onReceiveValue(uriList.toArray(new Uri[uriSize]));
                } else {
                    newUploadMessage.onReceiveValue(null);
                }
                newUploadMessage = null;
            }
        } else {
            //拍照
            Activity activity = (Activity) getContext();
            List<String> resultArray = TakePhotosUtil.onActivityResult(activity, requestCode, resultCode, data);
            if (resultArray != null && resultArray.size() != 0) {
                RouteProxy.goActivity(activity, "lorroro://create_opus?file=file://" + resultArray.get(0));
            }
        }
    }

    /**
     * Child views such as popup windows added in onCreateWindow are removed before the engine view
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        this.removeAllViews();
        super.destroy();
    }

    public void setOnTitleListener(OnTitleClickListener listener) {
        mOnTitleClickListener = listener;
    }

    public interface OnTitleClickListener {
        void initTitle(String title);
    }


    public void setTitle(TextView title) {
        this.title = title;
    }


    /**
     * These tbs_ methods pass straight to the matching super_ base-class implementations; the
     * trailing View argument is not read.
     */
    public void tbs_computeScroll(View view) {
        super.super_computeScroll();
    }

    public boolean tbs_dispatchTouchEvent(MotionEvent event, View view) {
        boolean handled = super.super_dispatchTouchEvent(event);
        // Logs the MotionEvent action code and whether the base class handled the event.
        Log.d("Bran", "dispatchTouchEvent " + event.getAction() + " " + handled);
        return handled;
    }

    public boolean tbs_onInterceptTouchEvent(MotionEvent event, View view) {
        return super.super_onInterceptTouchEvent(event);
    }

    public void tbs_onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        super.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public void tbs_onScrollChanged(int left, int top, int oldLeft, int oldTop, View view) {
        super.super_onScrollChanged(left, top, oldLeft, oldTop);
    }

    public boolean tbs_onTouchEvent(MotionEvent event, View view) {
        return super.super_onTouchEvent(event);
    }

    public boolean tbs_overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        return super.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * Anything from " Lorroro/" onward is cut off before the new suffix is added, so repeated
     * calls replace the suffix instead of stacking it. For example, "Base Lorroro/1.0 NetType/x
     * EmbedWebview/0" with flag true becomes "Base Lorroro/<version> NetType/<type>
     * EmbedWebview/1".
     */
    public void updateUserAgent(boolean flag) {
        String tag = flag ? "EmbedWebview/1" : "EmbedWebview/0";
        String baseUserAgent = getSettings().getUserAgentString();
        int suffixIndex = baseUserAgent.indexOf(" Lorroro/");
        if (suffixIndex >= 0) {
            baseUserAgent = baseUserAgent.substring(0, suffixIndex);
        }
        getSettings().setUserAgentString(baseUserAgent + " " + "Lorroro/" + XAppUtil.getVersionName() + " NetType/" + XNetUtil.getCurrentNetworkType(getContext()) + " " + tag);
        XLogUtil.log().d("userAgent2:" + getSettings().getUserAgentString());
    }
}
