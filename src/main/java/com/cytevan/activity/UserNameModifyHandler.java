/*
 * Applies the result of UserNameModifyThread on the UI thread. When the KeyValueItem in msg.obj
 * has its selected flag set, the edit field's text becomes the current user's name and the screen
 * closes; otherwise the item's key is shown as a toast.
 */
package com.cytevan.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cytevan.R;
import com.cytevan.model.KeyValueItem;
import com.cytevan.util.ToastUtil;
import com.cytevan.util.UserManager;

class UserNameModifyHandler extends Handler {
    final MyUserNameModifyActivity activity;

    UserNameModifyHandler(MyUserNameModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d("MyHandler", "handleMessage......");
        KeyValueItem updateItem = new KeyValueItem();
        updateItem = (KeyValueItem)msg.obj;
        if(updateItem.getSelected()) {
            ToastUtil.show(this.activity, R.string.Me_User_success, 1000);
            // The name is read again from the field, not from the request, so it matches what was
            // sent only if the field was not edited during the save.
            UserManager.getInstance().getUser().setUserName(new StringBuilder(String.valueOf(this.activity.editText.getText().toString())).toString());
            this.activity.finish();
        } else {
            ToastUtil.show(this.activity, updateItem.getKey(), 1000);
        }

        // This runs on both paths, so the progress bar is hidden even after finish.
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
