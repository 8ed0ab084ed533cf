package com.cytevan.util;

import android.content.Context;

import com.cytevan.ApiKeys;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Whether WeChat Pay can be offered: the installed WeChat client supports the pay API (the same
 * minimum as the core WechatPay channel).
 */
public class WechatPayChecker {

    /** WeChat's first client level with the pay API. */
    private static final int PAY_SUPPORTED_SDK_INT = 570425345;

    private final IWXAPI api;

    public WechatPayChecker(Context context) {
        api = WXAPIFactory.createWXAPI(context, ApiKeys.WECHAT_APP_ID);
    }

    public boolean isPaySupported() {
        return api.getWXAppSupportAPI() >= PAY_SUPPORTED_SDK_INT;
    }
}
