/*
 * Maps business error codes to app-wide reactions, such as dialogs on the top activity or logging
 * the user out. Its return value tells the caller whether to skip its own toast, and withCache
 * calls it from its error step.
 */
package com.cytevan.core.business_center.network.base;

import android.app.Activity;

import com.cytevan.core.business_center.dialog.TipDialogActivity;
import com.cytevan.core.business_center.dialog.VerifyHumanDialog;
import com.cytevan.core.business_center.manager.XActivityManager;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XToastUtil;

public class RxThrowableHandler {

    public static RxThrowableHandler getInstance() {
        return RxThrowableHandlerHolder.getInstance();
    }

    RxThrowableHandler() {

    }

    /**
     * 处理错误
     * @param throwable
     * @return true 表示已经处理过， false 表示自己再确认是否需要处理
     */
    public boolean handle(RxThrowable throwable) {
        // Returns true for the codes fully handled here (20101, 20260 and 20270), even when no
        // activity is available, so no toast follows; 20001 and every other code return false.
        switch (throwable.customErrorCode) {
            case 20101:
                //数据不存在, 不需要弹出Toast, 自己去具体处理
                XLogUtil.log().d("just data not found , no need toast");
                return true;
            case 20260:
                //需要人机验证码
                Activity topActivity = XActivityManager.getInstance().getTopActivity();
                if (topActivity != null) {
                    VerifyHumanDialog.showDialog(topActivity);
                }
                return true;
            case 20270:
                //可疑用户
                topActivity = XActivityManager.getInstance().getTopActivity();
                if (topActivity != null && !topActivity.isFinishing()) {
                    // The message comes from online config, with the built-in text as the
                    // fallback; a finishing activity gets no dialog.
                    String msg = OnlineConfigUtil.getParams(topActivity, "suspicious_user_warning_message", "我们检查到你的账号存在异常，已限制你对App的部分操作，如有问题请联系官方微信：example_support处理。感谢你的理解。");
                    TipDialogActivity.goActivity(topActivity, "操作失败", msg, "我知道了");
                }
                return true;
            case 20001:
                // Logout happens only while logged in, and returning false lets withCache still
                // toast the server's description.
                if (UserDataUtil.getInstance().getLoginStatus()) {
                    //若在登录状态，需要toast提示 && 退出
                    XToastUtil.showToast("请重新登录！");
                    UserDataUtil.getInstance().loginOut();
                }
                return false;
            default:
                return false;
        }
    }

}
