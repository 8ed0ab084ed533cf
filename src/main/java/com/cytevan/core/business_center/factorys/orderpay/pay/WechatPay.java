/*
 * Sends a WeChat payment request built from server prepay data and reports how it ended. The
 * constructor creates the API client and registers on the default EventBus, so onEvent receives
 * each WechatEvent posted after the WeChat client returns. An errCode of 0 is reported as success
 * and any other value as failure, with the code and message. initPayData must run before playPay
 * so the request fields and callback are set, and onDestroy unregisters from the bus.
 */
package com.cytevan.core.business_center.factorys.orderpay.pay;

import android.app.Activity;

import com.cytevan.core.business_center.event_bus.WechatEvent;
import com.cytevan.core.business_center.interfaces.OnPayCallback;
import com.cytevan.core.business_center.models.mall.WechatPayInfoModelResult;
import com.cytevan.core.support.utils.XToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ypy.eventbus.EventBus;

public class WechatPay implements PayCompat<WechatPayInfoModelResult> {
    /*********************wechat***********************/
    private IWXAPI wxApi;
    private OnPayCallback payCallback;

    private WechatPayInfoModelResult payInfo;

    public WechatPay(Activity activity) {
        // The same app id is placed in req.appId below; the two must match.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        // This registration must be balanced by onDestroy, or the instance keeps receiving payment
        // events.
        EventBus.getDefault().register(this);
    }

    /**
     * 方法描述：判断微信客户端是否支持支付接口
     */
    public boolean isWXAppSupportAPI() {
        // Returns false when no client was created; otherwise it compares the installed client's
        // supported API level with a fixed minimum.
        return wxApi != null && wxApi.getWXAppSupportAPI() >= 570425345;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler by its onEvent name and WechatEvent parameter type.
     */
    public void onEvent(WechatEvent event) {
        if (event == null) {
            return;
        }
        // For errCode 0 only successPay is called; for -2, failPay receives "-2" and the
        // response's errStr.
        if (event.getBaseResp().errCode == 0) {
            if (payCallback != null) {
                payCallback.successPay();
            }
        } else {
            if (payCallback != null && event != null && event.getBaseResp() != null) {
                payCallback.failPay("" + event.getBaseResp().errCode, event.getBaseResp().errStr);
            }
        }
    }

    @Override
    public void playPay() {
        // When WeChat is not installed, only a toast is shown and the callback is not told, so the
        // caller gets no result.
        if (!wxApi.isWXAppInstalled()) {
            XToastUtil.showToast("您还没有安装微信！");
            return;
        }

        // Without an earlier initPayData, a blank model fills the request fields.
        if (payInfo == null) {
            payInfo = new WechatPayInfoModelResult();
        }
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = payInfo.getPartner_id();
        req.prepayId = payInfo.getPrepay_id();
        req.nonceStr = payInfo.getNonce_str();
        // PayReq takes the time stamp as a string, so the number is appended to an empty string.
        req.timeStamp = payInfo.getTime_stamp() + "";
        req.packageValue = payInfo.getPackage_str();
        req.sign = payInfo.getSign();
        req.extData = "app data"; // optional
        // The outcome arrives later and asynchronously as a WechatEvent handled by onEvent.
        wxApi.sendReq(req);
    }

    @Override
    public void initPayData(WechatPayInfoModelResult payInfo, OnPayCallback payCallback) {
        this.payInfo = payInfo;
        this.payCallback = payCallback;
    }
}
