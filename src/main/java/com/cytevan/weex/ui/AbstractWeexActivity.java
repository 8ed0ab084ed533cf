/*
 * Hosts a Weex page inside an MVP activity: initData reads the route URL, params and fallback web
 * URL from the intent, and initView builds a fresh WeexInstance listening for render events plus a
 * WeexHostDelegate. A subclass sets a container with setContainer and then calls renderPageByURL;
 * the rendered view comes back through onViewCreated and replaces the container's children.
 * Lifecycle callbacks from start to destroy go to both the instance and the delegate, while
 * activity and permission results go only to the instance. Render exceptions, apart from a bundle
 * download failure, reach the delegate and then trigger downgrade.
 */
package com.cytevan.weex.ui;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.weex.extend.WeexInstance;
import com.cytevan.weex.variant.WeexHostDelegate;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXErrorCode;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractWeexActivity<P extends BasePresenter>
        extends NewBaseMvpActivity<P>
        implements IWXRenderListener {

    public static final String KEY_BUNDLE_URL = "url";
    public static final String KEY_PARAMS = "params";
    public static final String KEY_DICT_PARAMS = "dictParams";
    public static final String KEY_FULLSCREEN = "fullscreen";
    public static final String KEY_WEB_URL = "web_url";

    private static final String DEFAULT_DOWNGRADE_URL_NOT_FOUND = "加载异常，请稍后刷新重试";
    protected String routeUrl;

    /**
     * The intent key for the route URL is read in initData, so setRouteUrlIntentKey only takes
     * effect when called before initData runs.
     */
    private String routeUrlIntentKey = KEY_BUNDLE_URL;

    protected String initParams;
    protected String initDictParams;
    protected String downgradeUrl;
    private ViewGroup container;
    @Nullable
    private WXSDKInstance weexInstance;

    private WeexHostDelegate weexAnalyzer;

    /**
     * 降级
     */
    protected void downgrade() {
        // With a fallback URL the page is replaced by the in-app URL route and this activity
        // finishes; with an empty one the user only sees a toast and stays on the page.
        if (!TextUtils.isEmpty(downgradeUrl)) {
            XLogUtil.log().i(String.format("from %s to %s", routeUrl, downgradeUrl));
            RouteProxy.goActivity(this, "lorroro://openurl_in_app?url=" + downgradeUrl);
            finish();
        } else {
            XToastUtil.showToast(DEFAULT_DOWNGRADE_URL_NOT_FOUND);
        }
    }

    public String getExtraUrl() {
        return routeUrl;
    }

    protected String getPageNameInLog(){
        return getClass().getName();
    }

    @Override
    @CallSuper
    protected void initData() {
        super.initData();
        // Every extra is normalised to an empty string, so later code can test emptiness without
        // null checks; a missing web_url is what makes downgrade show the toast.
        routeUrl = getIntent().getStringExtra(routeUrlIntentKey);
        routeUrl=routeUrl==null?"":routeUrl;

        initParams = getIntent().getStringExtra(KEY_PARAMS);
        initParams=initParams==null?"":initParams;

        initDictParams = getIntent().getStringExtra(KEY_DICT_PARAMS);
        initDictParams = initDictParams == null ? "" : initDictParams;

        downgradeUrl=getIntent().getStringExtra(KEY_WEB_URL);
        downgradeUrl=downgradeUrl==null?"":downgradeUrl;
    }

    @CallSuper
    @Override
    protected void initView() {
        // The instance must exist before onActivityCreate is sent to it; the delegate is created
        // afterwards, so delegate callbacks start with onCreate here.
        reloadWeexInstance();
        if (weexInstance != null) {
            weexInstance.onActivityCreate();
        }

        weexAnalyzer = new WeexHostDelegate(this);
        weexAnalyzer.onCreate();

        // translucent window format
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (weexInstance != null) {
            weexInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The instance is told to destroy first, then the delegate, each only if it was ever
        // created.
        super.onDestroy();
        if (weexInstance != null) {
            weexInstance.onActivityDestroy();
        }
        if(weexAnalyzer!=null){
            weexAnalyzer.onDestroy();
        }
    }

    @CallSuper
    @Override
    public void onException(WXSDKInstance wxsdkInstance, String s, String s1) {
        // A failed bundle download returns early: it is neither reported to the delegate nor
        // causes a downgrade.
        if (TextUtils.equals(s, WXErrorCode.WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED.getErrorCode())) {
            return;
        }
        if(weexAnalyzer!=null){
            weexAnalyzer.onException(wxsdkInstance,s,s1);
        }
        downgrade();
    }

    @CallSuper
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Weex page gets the first chance to handle back; if it declines, the activity
        // finishes and the key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (weexInstance != null) {
                if (weexInstance.onBackPressed()) {
                    return true;
                }
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @CallSuper
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The delegate may consume the key-up; only when it returns false does the default
        // handling run.
        return (weexAnalyzer!=null&&weexAnalyzer.onKeyUp(keyCode, event))
                || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (weexInstance != null) {
            weexInstance.onActivityPause();
        }
        if(weexAnalyzer!=null){
            weexAnalyzer.onPause();
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

    }

    @CallSuper
    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
        if(weexAnalyzer !=null){
            weexAnalyzer.onWeexRenderSuccess(wxsdkInstance);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (weexInstance != null) {
            weexInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (weexInstance != null) {
            weexInstance.onActivityResume();
        }
        if(weexAnalyzer !=null){
            weexAnalyzer.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (weexInstance != null) {
            weexInstance.onActivityStart();
        }
        if(weexAnalyzer !=null){
            weexAnalyzer.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (weexInstance != null) {
            weexInstance.onActivityStop();
        }
        if(weexAnalyzer !=null){
            weexAnalyzer.onStop();
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
        // The delegate may return a replacement view; a null result from it, or no delegate at
        // all, means the Weex view itself is shown.
        View recycleView = null;
        if(weexAnalyzer !=null){
            recycleView = weexAnalyzer.onWeexViewCreated(wxsdkInstance,view);
        }
        if(recycleView==null){
            recycleView = view;
        }

        // Without a container set by the subclass, the rendered view is silently not attached.
        if (container != null) {
            container.removeAllViews();
            container.addView(recycleView);
        }
    }

    protected void reloadWeexInstance() {
        // The listener is cleared before destroy so the old instance can no longer call back into
        // this activity.
        if (null != weexInstance) {
            weexInstance.registerRenderListener(null);
            weexInstance.destroy();
            weexInstance = null;
        }
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        weexInstance = new WeexInstance(this);
        weexInstance.registerRenderListener(this);
    }

    protected void renderPageByURL(@NonNull String url) {
        renderPageByURL(url, "");
    }

    protected final void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setRouteUrlIntentKey(String routeUrlIntentKey) {
        this.routeUrlIntentKey = routeUrlIntentKey;
    }

    protected void renderPageByURL(@NonNull String url, @NonNull String params) {
        // A missing container or instance is routed through onException with a test error code,
        // which is not the download-failed code, so it leads to downgrade.
        if (container == null || weexInstance == null) {
            onException(weexInstance, WXErrorCode.WX_ERR_TEST.getErrorCode(), "Can't render page, container or WXInstance is null");
            return;
        }
        Map<String, Object> options = new HashMap<>();
        // The bundle URL is also passed in the options map under bundleUrl alongside the url
        // argument.
        options.put("bundleUrl", url);
        weexInstance.setTrackComponent(true);
        // The page is named by getPageNameInLog and rendered asynchronously in append mode;
        // results come back via onViewCreated, onRenderSuccess or onException.
        weexInstance.renderByUrl(getPageNameInLog(), url, options, params, WXRenderStrategy.APPEND_ASYNC);
    }
}
