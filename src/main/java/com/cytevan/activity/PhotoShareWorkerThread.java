/*
 * Runs one photo share network step off the UI thread and reports to activity.uploadHandler
 * through a Message whose what equals the action. Action 0 uploads the image at imagePath and
 * records the outcome in imageCount and arg1 (-1 success, -2 failure). Action 1 publishes the
 * share only if imageCount is -1; it sets arg1 to 2 with the KeyValueItem as obj on success, and
 * to 3 otherwise. So action 0 must finish before action 1 can publish.
 */
package com.cytevan.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.cytevan.model.KeyValueItem;
import com.cytevan.api.request.TopicParser;
import com.cytevan.util.CookieStore;
import com.cytevan.util.ImageUtils;

class PhotoShareWorkerThread extends Thread {

    final PhotoShareActivity activity;

    private final int action;

    PhotoShareWorkerThread(PhotoShareActivity activity, int action){
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {

        Log.d("thread.......", "mThread........");
        Message msg = Message.obtain();

        if (action == 0) {
            msg.what = 0;
            // Reset first so an earlier success cannot carry over; with no imagePath it stays 0,
            // which action 1 treats as failure.
            activity.imageCount = 0;

            if (activity.imagePath != null) {

                Bitmap bmp = ImageUtils.decodeFile(activity.imagePath);

                String json = TopicParser.getInstance().uploadImage(CookieStore.bitmapToBytes(bmp), "share");
                activity.shopId = json;

                if (activity.shopId != null) {
                    msg.arg1 = -1;
                    activity.imageCount = -1;
                }
                else {
                    msg.arg1 = -2;
                    activity.imageCount = -2;
                }
            }
        }

        if (action == 1) {
            msg.what = 1;

            if (activity.imageCount == -1) {
                KeyValueItem kv = TopicParser.getInstance().publishShare(
                        activity.contentEdit.getText().toString(), activity.tagBuilder.toString(),
                        activity.shopId, activity.shopIdValue,
                        activity.makerId);
                if (kv.getSelected()) {
                    msg.arg1 = 2;
                    msg.obj = kv;
                }
                else {
                    msg.arg1 = 3;
                }
            }
            else {
                msg.arg1 = 3;
            }
        }

        activity.uploadHandler.sendMessage(msg);
    }
}
