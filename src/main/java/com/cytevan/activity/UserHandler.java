/*
 * Applies the result of a UserUploadThread save on the UI thread. The progress bar is hidden
 * first. A successful item shows a toast only for request type 502, and a failed item shows its
 * key as the message.
 */
package com.cytevan.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cytevan.R;
import com.cytevan.model.KeyValueItem;
import com.cytevan.util.ToastUtil;

class UserHandler extends Handler {
    final MyUserActivity activity;

    UserHandler(MyUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d("MyHandler", "handleMessage......");
        activity.progressBar.setVisibility(View.GONE);
        KeyValueItem updateItem = new KeyValueItem();
        updateItem = (KeyValueItem)msg.obj;
        if(updateItem.getSelected()) {
            // arg1 carries the request type set by UserUploadThread, so a successful save of any
            // other type shows nothing.
            if(msg.arg1 == 502) {
                ToastUtil.show(this.activity, R.string.Me_User_headUpdata, 1000);
            }
        } else {
            ToastUtil.show(this.activity, updateItem.getKey(), 1000);
        }
    }
}
