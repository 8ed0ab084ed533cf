/*
 * Accepts Weex JavaScript exception callbacks and discards each one without logging or rethrowing.
 */
package com.cytevan.weex.extend.adapter;

import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.common.WXJSExceptionInfo;

public class JsExceptionAdapter implements IWXJSExceptionAdapter {
    @Override
    public void onJSException(WXJSExceptionInfo exception) {
    }
}
