package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXErrorCode;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Weex SDK (com.taobao.weex): one page. With no Weex engine here, render and renderByUrl render nothing and tell the
 * render listener onException(WX_ERR_NO_ENGINE), so hosts take their fallback (e.g. the web page).
 */
public class WXSDKInstance {
    private static final AtomicInteger ids = new AtomicInteger();

    private final Context context;
    private final String instanceId = String.valueOf(ids.incrementAndGet());
    private IWXRenderListener renderListener;
    private boolean trackComponent;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    public void setTrackComponent(boolean track) {
        this.trackComponent = track;
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        reportNoEngine(pageName);
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        reportNoEngine(url);
    }

    private void reportNoEngine(final String page) {
        new Handler(Looper.getMainLooper()).post(() -> {
            IWXRenderListener listener = renderListener;
            if (listener != null) {
                listener.onException(this, WXErrorCode.WX_ERR_NO_ENGINE.getErrorCode(),
                        WXErrorCode.WX_ERR_NO_ENGINE.getErrorMsg() + ": " + page);
            }
        });
    }

    public int getInstanceViewPortWidth() {
        // Fixed at 750, while in the Weex SDK a page may set another width.
        return 750;
    }

    public IWXImgLoaderAdapter getImgLoaderAdapter() {
        return WXSDKManager.getInstance().getIWXImgLoaderAdapter();
    }

    public Uri rewriteUri(Uri uri, String type) {
        // Returns the URI as given, while the Weex SDK rewrites it through its URI adapter.
        return uri;
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * These lifecycle calls do nothing here, while the Weex SDK forwards them to the page's
     * modules and components.
     */
    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void destroy() {
        renderListener = null;
    }
}
