/*
 * Receives Huawei push callbacks and passes each result to the shared PushEventManagerKt
 * functions, tagged PushType.huawei. Tokens become register IDs, pass-through bytes become text
 * messages, and opened notifications become a key/value map plus a notification ID, while
 * push-state changes are only logged.
 */
package com.cytevan.push.huawei;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.cytevan.push.PushEventManagerKt;
import com.cytevan.push.PushType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuweiPushRevicer extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        PushEventManagerKt.setRegisterId(PushType.huawei,token);
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String s) {
        super.onPushMsg(context, msg,s);
        // The payload bytes are decoded with the platform default charset before they are
        // forwarded.
        PushEventManagerKt.setThroughMessage(context,PushType.huawei,new String(msg));
    }


    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event)){

            // The extra should hold a JSON array of objects. All their keys are flattened into one
            // map, so a later duplicate wins: [{"a":"1"},{"a":"2","b":"3"}] gives {a=2, b=3}.
            String pushMsg = extras.getString("pushMsg","");
            Map<String,String> strings = new HashMap<>();
            try {
                JSONArray jsonObject = new JSONArray(pushMsg);
                for (int i=0;i<jsonObject.length();i++){
                    JSONObject contentObject = jsonObject.getJSONObject(i);
                    Iterator<String> iterator = contentObject.keys();
                    while (iterator.hasNext()){
                        String key = iterator.next();
                        strings.put(key,contentObject.optString(key));
                    }
                }
            } catch (Exception e) {
                // A parse failure is only printed, and the keys collected before it are still sent
                // below.
                e.printStackTrace();
            }

            PushEventManagerKt.setClickMessage(context,PushType.huawei,strings,extras.getString("pushNotifyId",""));
        }
        // This runs for every event, opened or not, before the superclass handles it.
        Log.d("MJBPlatformPushManager", "onEvent: " + event.toString());
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean b) {
        super.onPushState(context, b);
        PushEventManagerKt.setLogMessage("HuaweiPushSupport","pushState = "+b);
    }
}
