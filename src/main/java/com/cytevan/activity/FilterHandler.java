/*
 * Runs on the thread whose looper it was created on and turns the codes posted by the filter
 * worker into changes on the image filter screen. Code 0 shows progress, 1 hides it, and 2
 * displays the filtered bitmap. Code 99 returns the saved image path to the caller as the activity
 * result.
 */
package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class FilterHandler extends  Handler {

    final ImageFilterActivity activity;

    FilterHandler(ImageFilterActivity activity) {
        this.activity = activity;
    }


    /**
     * 改变图片,更改容器(或存储图片)
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Dropping queued code-0 messages keeps a late "show progress" from reappearing
                // after the work has finished.
                activity.handler.removeMessages(0);
                activity.progressBar.setVisibility(View.INVISIBLE);
                break;
            case 2:
                activity.cropView.setImageBitmap(activity.bitmap);
                activity.progressBar.setVisibility(View.INVISIBLE);
                break;
            case 99:
                activity.progressBar.setVisibility(View.INVISIBLE);

                //保存数据到Intent
                Intent data = new Intent();
                // msg.obj must be set here. The worker's save branch fills it with the value
                // returned by ImageUtils.saveBitmap, and toString yields the path.
                data.putExtra("image_path", msg.obj.toString());
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
