/*
 * Shows the crop screen's progress bar on message 0 and hides it on message 1; other codes are
 * ignored.
 */
package com.cytevan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ImageFilterCropHandler extends Handler {
    final ImageFilterCropActivity activity;
    ImageFilterCropHandler(ImageFilterCropActivity activity){this.activity = activity;}

    @Override
    public void handleMessage(Message message) {
        switch(message.what){
            case 0:
                activity.progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Dropping the pending show messages keeps a delayed 0 from making the bar visible
                // again after this hide.
                activity.handler.removeMessages(0);
                activity.progressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
