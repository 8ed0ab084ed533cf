package com.alibaba.android.bindingx.plugin.weex;

import com.taobao.weex.common.WXException;

/**
 * Stand-in for BindingX's Weex plug-in (com.alibaba.android.bindingx). It needs the Weex engine,
 * which is not on this machine: register throws a WXException saying so.
 */
public class BindingX {
    public static void register() throws WXException {
        throw new WXException("no Weex engine on this machine: BindingX not registered");
    }
}
