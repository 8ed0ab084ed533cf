/*
 * Worker thread that builds the filtered image for one filter type from the activity's original
 * bitmap and stores it, with the type, on the activity. It then posts a message to the activity's
 * handler. Filter types post code 2 so the handler shows the new bitmap. Type 99 instead saves the
 * image, cropping first in mode 3, and posts code 99 with the saved path.
 */
package com.cytevan.activity;

import android.os.Message;

import com.cytevan.util.ImageUtils;

class FilterThread extends Thread {

    final ImageFilterActivity activity;
    private final int filterType;

    FilterThread(ImageFilterActivity activity, int filterType) {


        this.activity = activity;
        this.filterType = filterType;
    }

    @Override
    public void run() {
        // Message.obtain reuses a pooled message. Code 2 is the default, so an unknown type still
        // posts 2 and the handler redisplays the current bitmap.
        Message message = Message.obtain();
        message.what = 2;

        switch (filterType) {
            case 1:
                // Type 1 restores the unfiltered image by pointing bitmap at the original.
                activity.bitmap = activity.originalBitmap;
                activity.filterType = 1;
                break;
            case 2:
                activity.bitmap = ImageUtils.fullGlass(activity.originalBitmap);
                activity.filterType = 2;
                break;
            case 6:
                activity.bitmap = ImageUtils.newspaper(activity.originalBitmap, 0,
                        127, 127);
                activity.filterType = 6;
                break;
            case 9:
                activity.bitmap = ImageUtils.coffee(activity.originalBitmap);
                activity.filterType = 9;
                break;
            case 10:
                // The vignette is centred on the image; for example, an 800×600 original gives
                // centre (400, 300).
                activity.bitmap = ImageUtils.vignette(activity.originalBitmap,
                        activity.originalBitmap.getWidth() / 2, activity.originalBitmap.getHeight() / 2);
                activity.filterType = 10;
                break;
            case 99:
                // save the image and hand its path to the handler
                message.what = 99;
                if (activity.mode == 3) {
                    activity.originalBitmap = activity.cropper.getCroppedBitmap();
                    activity.bitmap = activity.cropper.getCroppedBitmap();
                }
                // When no filter has been applied, bitmap may be null, so the original is saved
                // instead.
                if (activity.bitmap != null) {
                    message.obj = ImageUtils.saveBitmap(activity.bitmap);
                } else {
                    message.obj = ImageUtils.saveBitmap(activity.originalBitmap);
                }
                break;
            default:
                break;
        }
        activity.handler.sendMessage(message);
    }
}
