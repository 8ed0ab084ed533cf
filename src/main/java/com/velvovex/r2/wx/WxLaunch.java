/*
 * Owns the single IWXAPI used for WeChat calls. init creates it once for WXConstant.APPID and
 * registers the app, and other classes fetch it with getApi, which returns null until generate or
 * init has run. The class also checks whether the WeChat package is installed and compares the
 * installed app's reported API level with a fixed threshold.
 */
package com.velvovex.r2.wx;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxLaunch {

    private static WxLaunch instance;

    private static final String TAG = "WxLaunch";

    private IWXAPI api;

    private WxLaunch() {
    }

    public static synchronized WxLaunch getInstance() {
        if (instance == null) {
            instance = new WxLaunch();
        }
        return instance;
    }

    public void registerAppToWx() {
        // 将该app注册到微信
        api.registerApp(WXConstant.APPID);
    }

    public void init(Context context) {
        generate(context);
        registerAppToWx();
    }

    public IWXAPI getApi() {
        return api;
    }

    public void generate(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, WXConstant.APPID, false);
        }
    }
    
    public boolean isWebchatAvaliable(Context context) {
        try {
            // A missing package makes getPackageInfo throw NameNotFoundException, which the catch
            // turns into false; any other exception also yields false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "isWebchatAvaliable: ", e);
            return false;
        }
    }

    public boolean isPaySupported(Context context) {
        // Creates and registers the API on first use, so this works even if init was never called.
        if (api == null)
            init(context);
        return api.getWXAppSupportAPI() >= 570425345;
    }
}
