/*
 * Handles Vivo push callbacks. A clicked notification's skip content is parsed from a JSON object
 * into a string map and forwarded with its message ID as a PushType.vivo click. A received
 * registration ID is logged and stored as the Vivo register ID.
 */
package com.cytevan.push.vivo;

import android.content.Context;

import com.cytevan.push.PushEventManagerKt;
import com.cytevan.push.PushType;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实现点击事件处理逻辑
 */
public class VivoPushMassageReceiverImpl extends OpenClientPushMessageReceiver {

    public static final String TAG = VivoPushMassageReceiverImpl.class.getSimpleName();

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        String skipContent = msg.getSkipContent();
        String log = "通知点击 msgId " + msg.getMsgId() + " ;customContent=" + skipContent;
        PushEventManagerKt.setLogMessage(TAG,log);
        String jsonObjectContent = msg.getSkipContent();

        // Null is replaced with text before parsing. Any parse failure is caught below and leaves
        // the map empty, and the click is still forwarded.
        if (jsonObjectContent == null) {
            jsonObjectContent = "";
        }
        Map<String,String> maps = new HashMap<>(2);
        try {
            JSONObject jsonObject = new JSONObject(jsonObjectContent);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                // optString turns non-string values into text, so {"id":5} stores id as "5".
                String value = jsonObject.optString(key);
                maps.put(key,value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Appending an empty string turns the message ID into the String that the click handler
        // receives.
        PushEventManagerKt.setClickMessage(context,PushType.vivo,maps,msg.getMsgId()+"");
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        String log = "onReceiveRegId regId = " + regId;
        PushEventManagerKt.setLogMessage(TAG,log);
        PushEventManagerKt.setRegisterId(PushType.vivo,regId);

    }

}
