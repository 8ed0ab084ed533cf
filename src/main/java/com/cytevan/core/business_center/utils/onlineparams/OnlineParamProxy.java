/*
 * Process-wide entry point for online parameters that delegates loading and refreshing to an
 * MJBOnlineParamConfig and applies the default value itself. getParams logs the key together with
 * the value it will return. It returns defaultVal whenever XTextUtil.isNotEmpty rejects the loaded
 * value, for example when a missing key yields null.
 */
package com.cytevan.core.business_center.utils.onlineparams;

import android.content.Context;

import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;

public final class OnlineParamProxy implements IOnlineParamConfig {
    private IOnlineParamConfig build = new MJBOnlineParamConfig();

    private String loadParams(Context context, String entryName, String defaultVal) {
        return build.getParams(context, entryName, defaultVal);
    }

    public static OnlineParamProxy getInstance() {
        return OnlineParamProxyHolder.INSTANCE;
    }

    /**
     * The holder class defers creating the singleton until the first getInstance call, and JVM
     * class initialisation makes that creation happen once.
     */
    private static class OnlineParamProxyHolder {
        private static OnlineParamProxy INSTANCE = new OnlineParamProxy();
    }

    @Override
    public String getParams(Context context, String entryName, String defaultVal) {
        String value = loadParams(context, entryName, defaultVal);
        XLogUtil.log().i(String.format("[readMJBOnlineParams] read mjb params : key %s , value : %s", entryName, XTextUtil.isNotEmpty(value) ? value : defaultVal));
        return !XTextUtil.isNotEmpty(value) ? defaultVal : value;
    }

    @Override
    public void update(Context context) {
        build.update(context);
    }

    private OnlineParamProxy() {
    }
}
