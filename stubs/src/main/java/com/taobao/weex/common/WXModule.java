package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/** Stand-in for the Weex SDK (com.taobao.weex): a native module pages call; mWXSDKInstance is the calling page. */
public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
