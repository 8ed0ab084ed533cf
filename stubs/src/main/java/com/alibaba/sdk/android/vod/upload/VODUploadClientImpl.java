package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload). The VOD upload service is not reachable from this machine: start() tells the callback, for
 * each queued file, onUploadStarted and then onUploadFailed(CODE_NO_SERVICE); nothing is sent.
 */
public class VODUploadClientImpl implements VODUploadClient {
    /** The failure code this stand-in reports. */
    public static final String CODE_NO_SERVICE = "NoService";

    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setPartSize(long partSize) {
    }

    @Override
    public void setRecordUploadProgressEnabled(boolean enabled) {
    }

    @Override
    public void setVodHttpClientConfig(VodHttpClientConfig config) {
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
    }

    @Override
    public void addFile(String filePath, Object vodInfo) {
        files.add(new UploadFileInfo(filePath));
    }

    @Override
    public void clearFiles() {
        files.clear();
    }

    @Override
    public void start() {
        final VODUploadCallback cb = callback;
        final List<UploadFileInfo> queued = new ArrayList<>(files);
        if (cb == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (UploadFileInfo info : queued) {
                cb.onUploadStarted(info);
                cb.onUploadFailed(info, CODE_NO_SERVICE, "no VOD upload service on this machine");
            }
        });
    }

    @Override
    public void stop() {
    }
}
