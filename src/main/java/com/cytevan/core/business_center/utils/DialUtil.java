/*
 * Starts phone calls in two ways: startCallActivity asks for confirmation in a dialog and then
 * places the call through XAppUtil.call, while startDialActivity opens the system dialer with the
 * number filled in. Both log and return without acting on a null or empty number.
 */
package com.cytevan.core.business_center.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XAppUtil;

public class DialUtil {
    public static final String TAG = "DialUtil";

    public static void startCallActivity(Context context, final String phone){
        if (TextUtils.isEmpty(phone)){
            Log.d(TAG,"phone number is empty!");
            return;
        }
        Log.d(TAG,"phone : "+phone);

        // The dialog shows the number as its message. Cancel has no callback; only the confirm
        // button places the call.
        XAlertDialogUtil.myAlertDialog(context, "拨打学校电话", phone, "取消", null, "确定"
            , new XAlertDialogUtil.Callback() {
                @Override
                public void getCallback() {
                    XAppUtil.call(phone);
                }
            });

    }

    public static void startDialActivity(Context context, String phone){
        if (TextUtils.isEmpty(phone)){
            Log.d(TAG,"phone number is empty!");
            return;
        }
        Log.d(TAG,"phone : "+phone);
        // ACTION_DIAL only pre-fills the dialer, so the user still presses call there.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
        context.startActivity(intent);
    }
}
