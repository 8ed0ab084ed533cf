package com.cytevan.weex.variant;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.taobao.weex.WXSDKInstance;

/**
 * The release build's host delegate: it adds no debugging tools to a Weex page, so the rendered
 * view is kept and no key is taken.
 */
public class WeexHostDelegate implements BaseWeexHostDelegate {

    public WeexHostDelegate(Activity activity) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public View onWeexViewCreated(WXSDKInstance wxsdkInstance, View view) {
        return null;
    }

    @Override
    public void onWeexRenderSuccess(@Nullable WXSDKInstance wxsdkInstance) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
