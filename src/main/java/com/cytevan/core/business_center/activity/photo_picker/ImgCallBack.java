/*
 * Callback handing back a bitmap together with an image view.
 */
package com.cytevan.core.business_center.activity.photo_picker;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
    public void resultImgCall(ImageView imageView, Bitmap obj);
}
