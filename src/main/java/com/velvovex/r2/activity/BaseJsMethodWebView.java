/*
 * A web-view screen that, before loading, exposes a BaseJsMethod object to page scripts so any
 * subclass starts with the same set of native calls.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velvovex.r2.activityconfig.CommonWebViewConfigBean;
import com.velvovex.r2.js.BaseJsMethod;

/**
 * 简单说明：定义一个基础的js方法提供类，所有的webview继承这个类可以拥有基础的js方法
 */

public class BaseJsMethodWebView extends CommonWebViewActivity {


    public static void start(Activity activity, CommonWebViewConfigBean config) {
        start(activity, BaseJsMethodWebView.class, config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeLoad() {
        BaseJsMethod baseJsMethod = new BaseJsMethod(this);
        // Page scripts reach this object under the name nativeObject.
        addJsInterface(baseJsMethod, "nativeObject");
    }
}
