package com.cytevan.core.business_center.utils;

import com.cytevan.core.business_center.image_loader.ImageLoaderUtil;

class CompressTask implements Runnable {
    final ImageCompressCallback callback;

    CompressTask(ImageCompressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ImageLoaderUtil.getBase64FromCompressBitmap(callback.context,
                callback.url.replace("file://", ""), new Base64Callback(this));
    }
}
