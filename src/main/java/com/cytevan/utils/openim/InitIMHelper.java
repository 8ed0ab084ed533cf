/*
 * Sets up the instant-messaging SDK in a fixed order: automatic UT initialisation is disabled,
 * custom helpers are applied, SDK logging and crash handling are turned off, and only then are the
 * SDK and UT initialised.
 */
package com.cytevan.utils.openim;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.wxlib.util.ut.UTWrapper;
import com.cytevan.core.business_center.utils.openim.OpenIMHelper;

public class InitIMHelper {
    /**
     * 初始化SDK相关
     */
    public static void initYWSDK() {
        // 关闭UT的自动初始化
        UTWrapper.setEnableInitUT(false);
        CustomIMHelper.initCustom(); //初始化自定义的Helper

        YWAPI.enableSDKLogOutput(false); //关闭SDK日志log
        YWAPI.setEnableCrashHandler(false);

        //初始化IM SDK
        OpenIMHelper.getInstance().initSDK();
        UTWrapper.initOpenIM("2.0.2");
    }
}
