/*
 * Captures an image view, a rotated bitmap and a flag so that the call to
 * setImageRotateBitmapResetBase with them can be made later, whenever this Runnable runs.
 */
package com.cytevan.ui.base;

class ImageSetRunnable implements Runnable {

    ImageSetRunnable(ImageViewTouchBase imageView, RotateBitmap bitmap, boolean isLayoutChanged) {
        target = imageView;
        task = bitmap;
        animate = isLayoutChanged;
    }

    @Override
    public void run() {
        target.setImageRotateBitmapResetBase(task, animate);
    }

    final ImageViewTouchBase target;
    private final RotateBitmap task;
    private final boolean animate;
}
