package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;

/** Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload): an upload queue. */
public interface VODUploadClient {
    void init(VODUploadCallback callback);

    void setPartSize(long partSize);

    void setRecordUploadProgressEnabled(boolean enabled);

    void setVodHttpClientConfig(VodHttpClientConfig config);

    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);

    void addFile(String filePath, Object vodInfo);

    void clearFiles();

    void start();

    void stop();
}
