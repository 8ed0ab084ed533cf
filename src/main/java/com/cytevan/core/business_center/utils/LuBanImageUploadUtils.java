package com.cytevan.core.business_center.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.data.repository.CommonDataSource;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XExecutorUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.Map;

/**
 * Description:压缩单张图片上传返回字符串code 并记录 线程不安全
 */
public class LuBanImageUploadUtils extends Handler {
    /**
     * Status codes passed to imageUploadFail: a server error, a local load, compression or message
     * failure, and a response with no data.
     */
    public static final int HTTP_FAIL = -1;
    public static final int LOCAL_FAIL = -2;
    public static final int JSON_FAIL = -3;


    private Context context;
    //上传成功/失败的回调接口
    ImageUpLoadListener listener;
    //正在上传的图片保存map
    Map<String, PendingUpload> pendingUploads = new ArrayMap<>();

    /**
     * Holder idiom: the instance is created on the first getInstance call, and the no-argument
     * Handler binds to that calling thread's Looper.
     */
    private static class UploadInstanceHolder {
        private static LuBanImageUploadUtils instance = new LuBanImageUploadUtils();
    }

    public static LuBanImageUploadUtils getInstance() {
        return LuBanImageUploadUtils.UploadInstanceHolder.instance;
    }

    @Override
    public void handleMessage(Message msg) {
        final Bundle data = msg.getData();
        if (data == null) {
            if (listener != null) {
                listener.imageUploadFail(LOCAL_FAIL, "data数据错误", 0);
            }
            return;
        }

        // The lookup key is the uri string stored by initImageCode; a message whose url is not
        // pending, for example after onDestroy, ends here with position 0.
        final PendingUpload upload = pendingUploads.containsKey(data.get("url")) ? pendingUploads.get(data.get("url")) : null;

        if (upload == null) {
            if (listener != null) {
                listener.imageUploadFail(LOCAL_FAIL, "loadValues数据错误", 0);
            }
            return;
        }
        XExecutorUtil.getInstance().getFixedPool().execute(new Runnable() {
            @Override
            public void run() {
                final int position = upload.position;
                CommonDataSource
                        .Factory
                        .get()
                        .postOldImages(null, data.getString("base64"), upload.bizType)
                        .subscribe(new RxSubscriber<ImageModel>() {
                            @Override
                            public void onNext(ImageModel data) {
                                // The listener is read when the response arrives, so results that
                                // come in after onDestroy are dropped.
                                if (listener != null) {
                                    listener.imageUploadSuccess(data.getCode(), position);
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                if (listener != null) {
                                    listener.imageUploadFail(HTTP_FAIL, "网络错误，请重新上传.", position);
                                }
                            }

                            @Override
                            protected void onDataNotFound() {
                                if (listener != null) {
                                    listener.imageUploadFail(JSON_FAIL, "网络错误，请重新上传.", position);
                                }
                            }
                        });
            }
        });
    }

    /**
     * 回调函数  成功 失败
     */
    public void initImageCode(final Context context, String uri, String bizType, final int position, ImageUpLoadListener listener) {
        this.context = context;
        this.listener = listener;
        if (uri.indexOf("file://") != 0) {
            uri = "file://" + uri;
        }
        // A repeated uri replaces the earlier entry, so if both results arrive after the second
        // call, both report that call's bizType and position.
        pendingUploads.put(uri, new PendingUpload(bizType, position));
        XImageLoader
                .get()
                .download(context, uri, null, new ImageCompressCallback(this, uri, context));
    }

    /**
     * 应该finish调用
     */
    public void onDestroy() {
        context = null;
        listener = null;
        pendingUploads.clear();
    }

    class PendingUpload {
        public String bizType;
        public int position;

        public PendingUpload(String bizType, int position) {
            this.bizType = bizType;
            this.position = position;
        }
    }

    public interface ImageUpLoadListener {
        void imageUploadSuccess(String imageCode, int position);

        void imageUploadFail(int statusCode, String content, int position);
    }

    private LuBanImageUploadUtils() {
    }

}
