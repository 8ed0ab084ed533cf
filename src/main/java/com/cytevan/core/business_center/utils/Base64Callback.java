/*
 * Carries the base64 result of one image back to LuBanImageUploadUtils: a failure goes straight to
 * its listener, and a success is posted to it as a Message.
 */
package com.cytevan.core.business_center.utils;

import android.os.Bundle;
import android.os.Message;

import com.cytevan.core.business_center.image_loader.ImageLoaderUtil;

class Base64Callback implements ImageLoaderUtil.OnBase64Listener {
    final CompressTask task;

    Base64Callback(CompressTask task) {
        this.task = task;
    }

    @Override
    public void error() {
        if (task.callback.owner.listener != null) {
            task.callback.owner.listener.imageUploadFail(LuBanImageUploadUtils.LOCAL_FAIL, "图片压缩错误",
                    task.callback.owner.pendingUploads.containsKey(task.callback.url) ? task.callback.owner.pendingUploads.get(task.callback.url).position : 0);
        }
    }

    @Override
    public void success(String base64) {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("base64", base64);
        bundle.putString("url", task.callback.url);
        message.setData(bundle);
        // The bundle's url must match the key stored in pendingUploads, or handleMessage reports a
        // data error with position 0.
        task.callback.owner.sendMessage(message);// 发送消息
    }
}
