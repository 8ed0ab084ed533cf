/*
 * Handles the profile screen's messages. In edit mode each message carries a KeyValueItem in obj;
 * otherwise it only starts hobby selection for the current gender.
 */
package com.cytevan.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cytevan.model.KeyValueItem;
import com.cytevan.util.ToastUtil;

class MyContentPerfectHandler extends Handler {
    final MyContentPerfectActivity activity;
    MyContentPerfectHandler(MyContentPerfectActivity activity){this.activity = activity;}

    @Override
    public void handleMessage(Message msg){
        Log.d("MyHandler", "handleMessage......");
        if(activity.editMode){
            KeyValueItem kvi = new KeyValueItem();
            kvi = (KeyValueItem) msg.obj;
            // A selected item closes the screen; otherwise the item's key is shown as a 1000 ms
            // toast.
            if(kvi.getSelected()){
                activity.finish();
            }else{
                ToastUtil.showToast(activity, kvi.getKey(), 1000);
            }
        }else{
            activity.selectHobby(activity.gender);
        }
    }
}
