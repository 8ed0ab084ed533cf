package com.cytevan.core.business_center.utils;

import android.content.Context;

import com.cytevan.core.business_center.utils.onlineparams.OnlineParamProxy;
import com.cytevan.core.support.utils.helper.AppContextHelper;

/**
 * Reads an online parameter (the switches and texts the server hands out), or the default when it
 * has none.
 */
public final class OnlineConfigUtil {

    private OnlineConfigUtil() {
    }

    public static String getParams(Context context, String key, String defaultValue) {
        return OnlineParamProxy.getInstance().getParams(context, key, defaultValue);
    }

    public static String getParams(String key, String defaultValue) {
        return getParams(AppContextHelper.getContext(), key, defaultValue);
    }
}
