/*
 * Test button that gathers device facts and shows them in one alert: model, Android release,
 * resolution, total memory, device token, screen size, screen height by width, tablet flag and
 * display density.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;

public class DeviceTest implements TestButtonInterface {


    @Override
    public void onClick(Activity activity, View view) {
        // Each fact is one labeled line ending in a newline, except the last. The dialog gets a
        // confirm label and a null listener. Screen size passes through
        // XDecimalUtil.fractionDigits, and height is printed before width.
        XAlertDialogUtil.myAlertDialog(activity, new StringBuffer()

                .append("设备型号：" + XAppUtil.getModel()).append("\n")
                .append("OS版本号：Android " + XAppUtil.getRelease()).append("\n")
                .append("分辨率：" + XAppUtil.getResolution(activity)).append("\n")
                .append("总运存大小：" + XAppUtil.getTotalMemory()).append("\n")
                .append("imei：" + XAppUtil.getDeviceToken()).append("\n")
                .append("尺寸：" + XDecimalUtil.fractionDigits(XAppUtil.getScreenSizeOfDevice2(activity)) ).append("\n")
                .append("分标率：" + XScreenUtil.getScreenHeight() + "x" + XScreenUtil.getScreenWidth()).append("\n")
                .append("是否Pad：" + Util.isPad(AppContextHelper.getContext())).append("\n")
                .append("Density：" +  activity.getResources().getDisplayMetrics().density)
                .toString(), "确认", null);
    }


    @Override
    public String title() {
        return "设备测试";
    }
}
