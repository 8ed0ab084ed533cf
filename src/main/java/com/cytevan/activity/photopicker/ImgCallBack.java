/*
 * Single-method callback that delivers a Bitmap together with its target ImageView.
 */
package com.cytevan.activity.photopicker;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片返回
 */
public interface ImgCallBack{
    void resultImgCall(ImageView imageView,Bitmap bitmap);
}
