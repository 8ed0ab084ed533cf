/*
 * Listens for the download of one pending image and, once a file is delivered, queues a
 * CompressTask on the executor's single pool to continue toward base64 conversion and upload. It
 * keeps owner and url so that later steps can find the pending entry.
 */
package com.cytevan.core.business_center.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.cytevan.core.support.image.glide.MJBRequestListener;
import com.cytevan.core.support.utils.XExecutorUtil;

import java.io.File;

class ImageCompressCallback implements MJBRequestListener<File> {
    final LuBanImageUploadUtils owner;
    final String url;
    final Context context;

    ImageCompressCallback(LuBanImageUploadUtils owner, String url, Context context) {
        this.owner = owner;
        this.url = url;
        this.context = context;
    }

    /**
     * 压缩图片
     */
    @Override
    public void onResourceReady(File resource) {
        if (resource == null) {
            if (owner.listener != null) {
                // When the url is no longer pending, for example after onDestroy cleared the map,
                // position 0 is reported.
                owner.listener.imageUploadFail(LuBanImageUploadUtils.LOCAL_FAIL, "找不到图片", owner.pendingUploads.containsKey(url) ? owner.pendingUploads.get(url).position : 0);
            }
        }
        XExecutorUtil.getInstance().getSinglePool().execute(new CompressTask(this));
    }

    @Override
    public boolean onLoadFailed(@Nullable Exception e) {
        if (owner.listener != null) {
            owner.listener.imageUploadFail(LuBanImageUploadUtils.LOCAL_FAIL, "找不到图片", owner.pendingUploads.containsKey(url) ? owner.pendingUploads.get(url).position : 0);
        }
        return false;
    }
}
