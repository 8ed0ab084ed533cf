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
        Message message = Message.obtain();
        message.what = 2;

        switch (filterType) {
            case 1:
                activity.filteredBitmap = activity.sourceBitmap;
                activity.filterType = 1;
                break;
            case 2:
                activity.filteredBitmap = ImageUtils.fullGlass(activity.sourceBitmap);
                activity.filterType = 2;
                break;
            case 6:
                activity.filteredBitmap = ImageUtils.newspaper(activity.sourceBitmap, 0,
                        127, 127);
                activity.filterType = 6;
                break;
            case 9:
                activity.filteredBitmap = ImageUtils.coffee(activity.sourceBitmap);
                activity.filterType = 9;
                break;
            case 10:
                activity.filteredBitmap = ImageUtils.vignette(activity.sourceBitmap,
                        activity.sourceBitmap.getWidth() / 2, activity.sourceBitmap.getHeight() / 2);
                activity.filterType = 10;
                break;
            case 99:
                // save the image and hand its path to the handler
                message.what = 99;
                if (activity.photoMode == 3) {
                    activity.sourceBitmap = activity.photoSource.getBitmap();
                    activity.filteredBitmap = activity.photoSource.getBitmap();
                }
                if (activity.filteredBitmap != null) {
                    message.obj = ImageUtils.saveBitmap(activity.filteredBitmap);
                } else {
                    message.obj = ImageUtils.saveBitmap(activity.sourceBitmap);
                }
                break;
            default:
                break;
        }
        activity.handler.sendMessage(message);
    }
}
