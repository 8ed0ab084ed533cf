package com.taobao.weex.adapter;

import com.taobao.weex.common.WXJSExceptionInfo;

/** Stand-in for the Weex SDK (com.taobao.weex): hears script errors of pages. */
public interface IWXJSExceptionAdapter {
    void onJSException(WXJSExceptionInfo exception);
}
