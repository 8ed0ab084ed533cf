/*
 * Starts WeChat authorization by sending a SendAuth request with a fixed scope and state. WxLaunch
 * is initialized with the context before its API is fetched and used to send the request.
 */
package com.velvovex.r2.control;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.velvovex.r2.wx.WxLaunch;

/**
 * 发起微信授权登录；授权结果由微信回调页广播给登录页
 */
public class WxLoginControl
{
    public static final String SCOPE = "snsapi_userinfo";
    public static final String STATE = "dwt_wx_login";

    public static void openWxAuthAsync(Activity activity, Context context)
    {
        WxLaunch.getInstance().init(context);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE;
        req.state = STATE;
        WxLaunch.getInstance().getApi().sendReq(req);
    }
}
