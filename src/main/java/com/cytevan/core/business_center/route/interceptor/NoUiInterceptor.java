/*
 * Registers route URLs whose handling happens in the calling Activity, by showing a dialog or
 * calling a helper, rather than opening a screen. Each handler reads its arguments from the Intent
 * extras. It returns true once it has acted, and false when there are no extras or a required key
 * is missing. Through InterceptorImpl.getRoutes each of these URLs is also mapped to
 * AndRouterActivity.
 */
package com.cytevan.core.business_center.route.interceptor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.cytevan.core.business_center.dialog.AddWeChatByAccountDialog;
import com.cytevan.core.business_center.dialog.AddWeChatByQrCodeDialog;
import com.cytevan.core.business_center.dialog.CommonAddMjbWechatTipsDialog;
import com.cytevan.core.business_center.dialog.FollowWeChatOfficialAccountDialog;
import com.cytevan.core.business_center.dialog.NewUserTipDialog;
import com.cytevan.core.business_center.utils.MyAlertDialogInit;
import com.cytevan.core.business_center.utils.WxMiniProgramUtil;

/**
 * 不需要Activity去跳转的路由放在这里执行
 */

public class NoUiInterceptor extends InterceptorImpl {

    @Override
    public void initMap() {
        // Needs a "telephone" extra. Its value is cast to String, so a number stored under that
        // key throws ClassCastException.
        callbackMap.put("lorroro://dail", new RouteCallback() {
            @Override
            public boolean callback(Activity activity, Intent intent) {
                Bundle bundle = intent.getExtras();
                if (bundle != null && bundle.containsKey("telephone")) {
                    String phone = (String) bundle.get("telephone");
                    MyAlertDialogInit.getInstance().callPhoneDialog(activity, "拨打电话", phone);
                    return true;
                }
                return false;
            }
        });

        // Reads no extras and always reports the route as handled.
        callbackMap.put("lorroro://show_new_user_gift", new RouteCallback() {
            @Override
            public boolean callback(Activity activity, Intent intent) {
                new NewUserTipDialog(activity).showDialog();
                return true;
            }
        });

        callbackMap.put("lorroro://add-wechat-friend", (activity, intent) -> {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("groupId")) {
                String groupId;
                // String.valueOf accepts any extra type. An Integer 12 becomes "12", and a key
                // mapped to null becomes "null".
                groupId = String.valueOf(bundle.get("groupId"));
                Dialog dialog = CommonAddMjbWechatTipsDialog.Companion.createWechatTipsDialog(activity, groupId);
                // The handler still returns true when the factory gives back null and nothing is
                // shown.
                if (dialog != null) {
                    dialog.show();
                }
                return true;
            }
            return false;
        });

        callbackMap.put("lorroro://add-wechat-by-account", (activity, intent) -> {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // account, name and imageUrl must all be present, while position is optional.
                // getString falls back to "" for a null or non-String value, and setData takes
                // name before account.
                if (!bundle.containsKey("account") || !bundle.containsKey("name") || !bundle.containsKey("imageUrl")) {
                    return false;
                }
                AddWeChatByAccountDialog dialog = new AddWeChatByAccountDialog(activity);
                dialog.setData(
                        bundle.getString("name", ""),
                        bundle.getString("account", ""),
                        bundle.getString("imageUrl", ""),
                        bundle.getString("position", "")
                );
                dialog.show();
                return true;
            }
            return false;
        });

        callbackMap.put("lorroro://add-wechat-by-qrcode", (activity, intent) -> {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Only qrcodeUrl is required; position falls back to "" when absent.
                if (!bundle.containsKey("qrcodeUrl")) {
                    return false;
                }
                AddWeChatByQrCodeDialog dialog = new AddWeChatByQrCodeDialog(activity);
                dialog.setData(
                        bundle.getString("qrcodeUrl", ""),
                        bundle.getString("position", "")
                );
                dialog.show();
                return true;
            }
            return false;
        });

        callbackMap.put("lorroro://follow-wechat-official-account", (activity, intent) -> {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // account and qrcodeUrl are both required; position is optional.
                if (!bundle.containsKey("account") || !bundle.containsKey("qrcodeUrl")) {
                    return false;
                }
                FollowWeChatOfficialAccountDialog dialog = new FollowWeChatOfficialAccountDialog(activity);
                dialog.setData(
                        bundle.getString("account", ""),
                        bundle.getString("qrcodeUrl", ""),
                        bundle.getString("position", "")
                );
                dialog.show();
                return true;
            }
            return false;
        });

        callbackMap.put("lorroro://open_wx_mini_program", (activity, intent) -> {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // userName is required; path falls back to "" when absent.
                if (!bundle.containsKey("userName")) {
                    return false;
                }
                WxMiniProgramUtil.INSTANCE.openWxMiniProgram(
                        activity,
                        bundle.getString("userName", ""),
                        bundle.getString("path", "")
                );
                return true;
            }
            return false;
        });


    }

}
