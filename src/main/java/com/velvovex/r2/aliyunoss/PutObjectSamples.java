/*
 * The constructor stores an OSS client, bucket, object key and local file path. Each
 * asyncPutObjectFromLocalFile call builds a fresh PutObjectRequest from them and hands it to
 * asyncPutObject, returning before the upload ends. The SDK's completion callback logs failure
 * details and then passes either outcome to the caller's ResultCallBack, if one was given.
 * Repeated calls upload the same file to the same key again.
 */
package com.velvovex.r2.aliyunoss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads one local file to a fixed bucket and key in the background. The callback arrives on the
 * SDK's thread, not the main thread.
 */
public class PutObjectSamples {
    private static final String TAG = "PutObjectSamples";
    private final OSS ossClient;
    private final String bucket;
    private final String objectKey;
    private final String uploadFilePath;

    public PutObjectSamples(Context context, OSS ossClient, String bucket, String objectKey, String uploadFilePath) {
        this.ossClient = ossClient;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public interface ResultCallBack {
        void onSuccess(PutObjectRequest request, PutObjectResult result);

        /**
         * Either exception may be null. serviceException carries the server's error code and
         * request id, and clientException a local or network failure.
         */
        void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }

    public void asyncPutObjectFromLocalFile(final ResultCallBack callBack) {
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, uploadFilePath);
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (callBack != null) {
                    callBack.onSuccess(request, result);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Logs the error code and request id under the tags "ErrorCode" and "RequestId"
                // rather than TAG.
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                }
                if (clientException != null) {
                    Log.e(TAG, "asyncPutObjectFromLocalFile: ", clientException);
                }
                // With a null callBack the upload still runs and failures are only logged.
                if (callBack != null) {
                    callBack.onFailure(request, clientException, serviceException);
                }
            }
        });
    }
}
