package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

import java.util.Map;

/** Stand-in for the Weex SDK (com.taobao.weex): the adapters the app gave, and the UI thread. With no engine, events reach no page. */
public class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private InitConfig config;

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    void setInitConfig(InitConfig config) {
        this.config = config;
    }

    public IWXImgLoaderAdapter getIWXImgLoaderAdapter() {
        return config == null ? null : config.imgAdapter;
    }

    public void postOnUiThread(Runnable runnable, long delayMillis) {
        main.postDelayed(runnable, delayMillis);
    }

    public void fireEvent(String instanceId, String ref, String type, Map<String, Object> params, Map<String, Object> domChanges) {
        Log.d("WXSDKManager", WXSDKEngine.NO_ENGINE + ": event " + type + " of " + ref + " not delivered");
    }
}
