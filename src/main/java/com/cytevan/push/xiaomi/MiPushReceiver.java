/*
 * Receives Xiaomi push callbacks and forwards them tagged PushType.mi. Pass-through content goes
 * as a message, a clicked notification as its raw content plus message ID, and a successful
 * registration as the register ID. Arrivals are only logged and other command results are ignored.
 * When the SDK reports missing permissions, it launches PermissionActivity to request them.
 */
package com.cytevan.push.xiaomi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.cytevan.push.PushEventManagerKt;
import com.cytevan.push.PushType;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        PushEventManagerKt.setThroughMessage(context,PushType.mi,message.getContent());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.d("TAG", "onNotificationMessageArrived: ");

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Unlike the Huawei and Vivo receivers, this passes the content as the raw string without
        // JSON parsing.
        PushEventManagerKt.setClickMessage(context,PushType.mi,message.getContent(),message.getMessageId());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        // Only a successful register command (result code 0) reads the ID back from MiPushClient
        // and forwards it. Failures and other commands change nothing.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                String registId = MiPushClient.getRegId(context);
                PushEventManagerKt.setRegisterId(PushType.mi,registId);
            }
            return;
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);

        String PermissionActivityName = PermissionActivity.class.getCanonicalName();

        // The activity is launched only when the device runs API 23 or later and the app also
        // targets 23 or later, because runtime permission requests apply only then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                if (PermissionActivityName != null) {
                    Intent intent = new Intent();
                    // PermissionActivity reads this array under the same "permissions" key.
                    intent.putExtra("permissions", permissions);
                    intent.setComponent(new ComponentName(context.getPackageName(), PermissionActivityName));
                    // 从非Activity的Context启动需要FLAG_ACTIVITY_NEW_TASK；
                    // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS 使该Activity不出现在最近任务列表中
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent);
                }
            }
        }
    }

}
