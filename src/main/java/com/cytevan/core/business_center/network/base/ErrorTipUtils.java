/*
 * Turns a server error code into user feedback. Some codes show a toast, one code logs the user
 * out while a login is active, and one code opens a dialog that offers to dial a service line. The
 * method returns true only for 20230 with a non-null activity, the dialog case. Every other path
 * returns false, including the toast paths.
 */
package com.cytevan.core.business_center.network.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XToastUtil;

public class ErrorTipUtils {

    public static boolean doErrorCode(Activity activity, int code) {
        // Codes 0 and 20101, and any code not matched below, show nothing and return false.
        if (code == 0 || code == 20101) {
            // no tip for these codes
        } else if (code == 10022) {
            String confirmContent = "该功能暂不支持，请下载最新的美甲帮应用!";
            XToastUtil.showToast(confirmContent);

        } else if (code == 20001 && UserDataUtil.getInstance().getLoginStatus()) {
            String confirmContent = "请登录！";
            XToastUtil.showToast(confirmContent);
            UserDataUtil.getInstance().loginOut();
        } else if (code == 30108) {
            String confirmContent = "暂不支持发往港澳台地区";
            XToastUtil.showToast(confirmContent);
        } else if (code == 20230 && activity != null) {
            //账号异常
            String confirmContent = "抱歉，您的账号出现异常，发表和评论将受到限制，请通过联系客服解决。";
            String cancelContent = "我知道了";
            String hotLineContent = "联系客服";
            // The dial action reads the hotline from OnlineConfigUtil under mall_service_hotline,
            // with a fallback argument. It strips the dashes and passes the number to ACTION_DIAL
            // as a tel: URI, which opens the dialer rather than placing the call.
            XAlertDialogUtil.myAlertDialog(activity, confirmContent, cancelContent, null, hotLineContent, new XAlertDialogUtil.Callback() {
                @Override
                public void getCallback() {
                    //拨打电话
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + OnlineConfigUtil.getParams(activity, "mall_service_hotline", "400-0000-0000").replaceAll("-", ""))));
                }
            });
            return true;
        }
        return false;
    }

}
