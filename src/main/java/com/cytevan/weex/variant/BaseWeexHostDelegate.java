/*
 * Defines the callbacks a Weex host activity forwards to a helper: lifecycle steps, view creation,
 * render success, exceptions and key-up.
 */
package com.cytevan.weex.variant;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.taobao.weex.WXSDKInstance;

/**
 * 统计 代理
 */
public interface BaseWeexHostDelegate {
    void onPause();

    void onResume();

    void onStop();

    void onStart();

    void onCreate();

    /**
     * A null return makes the host show the original view.
     */
    View onWeexViewCreated(WXSDKInstance wxsdkInstance, View view);

    void onWeexRenderSuccess(@Nullable WXSDKInstance wxsdkInstance);

    void onException(WXSDKInstance instance, String errCode, String msg);

    void onDestroy();

    boolean onKeyUp(int keyCode, KeyEvent event);
}
