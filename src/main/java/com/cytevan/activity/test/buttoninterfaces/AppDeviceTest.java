/*
 * On click, gathers device facts from the app's utility helpers into one text block and shows it
 * in an alert dialog with a 确认 button label, while title() supplies the button's own label.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;

public class AppDeviceTest implements TestButtonInterface {

    @Override
    public void onClick(Activity activity, View view) {
        StringBuffer messageBuffer = new StringBuffer();
        // Each entry is a label, a value and a newline, except the last; the 分标率 entry prints
        // height before width, and the entry labelled Density is really screenLayout masked by
        // SCREENLAYOUT_SIZE_MASK, the screen size class (1 small to 4 xlarge, 0 undefined).
        messageBuffer.append("设备型号：" + XAppUtil.getModel()).append("\n")
                .append("OS版本号：Android " + XAppUtil.getRelease()).append("\n")
                .append("分辨率：" + XAppUtil.getResolution(activity)).append("\n")
                .append("总运存大小：" + XAppUtil.getTotalMemory()).append("\n")
                .append("imei：" + XAppUtil.getDeviceToken()).append("\n")
                .append("尺寸：" + XDecimalUtil.fractionDigits(XAppUtil.getScreenSizeOfDevice2(activity))).append("\n")
                .append("分标率：" + XScreenUtil.getScreenHeight() + "x" + XScreenUtil.getScreenWidth()).append("\n")
                .append("是否Pad：" + Util.isPad(AppContextHelper.getContext())).append("\n")
                .append("Density：" + (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK));
        XAlertDialogUtil.myAlertDialog(activity, messageBuffer.toString(), "确认", null);
    }

    @Override
    public String title() {
        return "手机设备";
    }
}
