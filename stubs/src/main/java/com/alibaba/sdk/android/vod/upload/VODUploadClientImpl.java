package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload): start() uploads the queued files one
 * after another on a thread of its own. For each it tells the callback onUploadStarted, where the caller gives the
 * upload auth and address (setUploadAuthAndAddress: Base64 JSON, the address naming the storage Endpoint, Bucket and
 * FileName, the auth the STS AccessKeyId, AccessKeySecret and SecurityToken); it puts the file there with the Aliyun
 * OSS client and tells onUploadProgress, then onUploadSucceed, or onUploadFailed with the storage's error code.
 */
public class VODUploadClientImpl implements VODUploadClient {
    /** The failure code for an upload that got no answer from the storage (or no address to send to). */
    private static final String CODE_CLIENT = "ClientError";

    private final Context context;
    private final List<UploadFileInfo> files = new ArrayList<>();
    private final Map<UploadFileInfo, String[]> authAndAddress = new ConcurrentHashMap<>();
    private VODUploadCallback callback;
    private VodHttpClientConfig config;
    private volatile OSSAsyncTask<?> running;

    public VODUploadClientImpl(Context context) {
        this.context = context;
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
        this.config = config;
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        authAndAddress.put(info, new String[]{uploadAuth, uploadAddress});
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
        new Thread(() -> {
            for (UploadFileInfo info : queued) upload(info, cb);
        }, "VODUpload").start();
    }

    private void upload(UploadFileInfo info, VODUploadCallback cb) {
        cb.onUploadStarted(info);
        try {
            String[] given = authAndAddress.remove(info);
            JSONObject auth = decode(given[0]);
            JSONObject address = decode(given[1]);
            ClientConfiguration conf = new ClientConfiguration();
            if (config != null) {
                conf.setMaxErrorRetry(config.getMaxRetryCount());
                conf.setConnectionTimeout(config.getConnectionTimeout());
                conf.setSocketTimeout(config.getSocketTimeout());
            }
            OSSClient oss = new OSSClient(context, address.getString("Endpoint"), new OSSStsTokenCredentialProvider(
                    auth.getString("AccessKeyId"), auth.getString("AccessKeySecret"), auth.getString("SecurityToken")), conf);
            PutObjectRequest put = new PutObjectRequest(address.getString("Bucket"), address.getString("FileName"), info.getFilePath());
            put.setProgressCallback((request, sent, total) -> cb.onUploadProgress(info, sent, total));
            OSSAsyncTask<?> task = oss.asyncPutObject(put, null);
            running = task;
            task.getResult();
            cb.onUploadSucceed(info);
        } catch (ServiceException e) {
            cb.onUploadFailed(info, e.getErrorCode(), e.getRawMessage());
        } catch (Exception e) {
            cb.onUploadFailed(info, CODE_CLIENT, String.valueOf(e.getMessage()));
        } finally {
            running = null;
        }
    }

    private static JSONObject decode(String base64) throws Exception {
        return new JSONObject(new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    @Override
    public void stop() {
        OSSAsyncTask<?> task = running;
        if (task != null) task.cancel();
    }
}
