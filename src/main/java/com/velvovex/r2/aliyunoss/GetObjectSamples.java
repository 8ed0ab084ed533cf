/*
 * Downloads one OSS object, fixed by the bucket and key given at construction, through a shared
 * OSS client. It can return the raw stream, a resized stream, or a decoded Bitmap on the calling
 * thread, or fetch on a worker pool or through the SDK's own async call. Failures are handled
 * differently in each case: the stream methods throw IllegalStateException, the Bitmap method logs
 * and returns null, and the async methods report to an optional listener.
 */
package com.velvovex.r2.aliyunoss;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.Range;
import com.cytevan.core.support.utils.XExecutorUtil;

import java.io.IOException;
import java.io.InputStream;

public class GetObjectSamples {
    private static final String TAG = "GetObjectSamples";
    private OSS ossClient;
    private String objectKey;
    private String bucket;

    public GetObjectSamples(OSS ossClient, String bucket, String objectKey) {
        this.ossClient = ossClient;
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    /**
     * Blocking call. The caller owns the returned stream and has to close it.
     */
    public InputStream sync() {
        GetObjectRequest get = new GetObjectRequest(bucket, objectKey);
        GetObjectResult getResult = null;
        try {
            getResult = ossClient.getObject(get);
        } catch (Exception e) {
            Log.e(TAG, "sync: ", e);
            throw new IllegalStateException("getObject failed", e);
        }
        // getResult is always set here, because a failed getObject has already thrown.
        return getResult.getObjectContent();
    }

    public InputStream sync(int width, int height) {
        GetObjectRequest get = new GetObjectRequest(bucket, objectKey);
        // For example, width 200 and height 100 send "image/resize,m_fixed,w_200,h_100" as the
        // processing parameter.
        get.setxOssProcess("image/resize,m_fixed,w_" + width + ",h_" + height);
        GetObjectResult getResult = null;
        try {
            getResult = ossClient.getObject(get);
        } catch (Exception e) {
            Log.e(TAG, "sync: ", e);
            throw new IllegalStateException("getObject failed", e);
        }
        return getResult.getObjectContent();
    }


    public Bitmap getObjectSample() {
        GetObjectRequest get = new GetObjectRequest(bucket, objectKey);
        try {
            GetObjectResult result = ossClient.getObject(get);
            // Logs the size reported for the object before decoding it.
            Log.d("Content-Length", "" + result.getContentLength());
            InputStream content = result.getObjectContent();
            try {
                // Returns null if the bytes cannot be decoded; the finally block still closes the
                // stream.
                return BitmapFactory.decodeStream(content);
            } finally {
                try {
                    content.close();
                } catch (IOException e) {
                    Log.e(TAG, "getObjectSample: ", e);
                }
            }
        } catch (ClientException e) {
            Log.e(TAG, "getObjectSample: ", e);
        } catch (ServiceException e) {
            // Service errors are logged field by field, then execution reaches the return null.
            Log.e("RequestId", e.getRequestId());
            Log.e("ErrorCode", e.getErrorCode());
            Log.e("HostId", e.getHostId());
            Log.e("RawMessage", e.getRawMessage());
        }
        return null;
    }

    /**
     * In these paths onFailure gets exactly one non-null exception, and the other is null.
     */
    public interface OnGetObjectListener {
        void onSuccess(GetObjectRequest request, GetObjectResult result);

        void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException);
    }
    public void asyncGetObjectSample(final OnGetObjectListener listener) {
        // Runs on a shared fixed pool, so the listener is called on that worker thread, not on the
        // UI thread.
        XExecutorUtil.getInstance().getFixedPool().execute(new Runnable() {
            @Override
            public void run() {
                GetObjectRequest get = new GetObjectRequest(bucket, objectKey);
                try {
                    GetObjectResult result = ossClient.getObject(get);
                    if (listener != null){
                        // The result's content stream is handed over still open, and the listener
                        // has to close it.
                        listener.onSuccess(get, result);
                    }
                } catch (ClientException e) {
                    Log.e(TAG, "run: ", e);
                    if (listener != null){
                        listener.onFailure(get, e, null);
                    }
                } catch (ServiceException e) {
                    Log.e(TAG, "run: ", e);
                    if (listener != null){
                        listener.onFailure(get, null, e);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "run: ", e);
                }
            }
        });

    }


    public void asyncGetObjectRangeSample(final OnGetObjectListener listener) {
        GetObjectRequest get = new GetObjectRequest(bucket, objectKey);
        // The range is inclusive at both ends, so this asks for the first 100 bytes.
        get.setRange(new Range(0, 99));
        // The SDK calls back on its own thread; the anonymous class only forwards to the helpers
        // below.
        ossClient.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                notifySuccess(request, result);
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                notifyFailure(request, clientException, serviceException);
            }

            public void notifySuccess(GetObjectRequest request, GetObjectResult result) {
                if (listener != null) {
                    listener.onSuccess(request, result);
                }
            }

            public void notifyFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Both kinds of exception are logged before the listener is told.
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                if (listener != null) {
                    listener.onFailure(request, clientException, serviceException);
                }
            }
        });
    }
}
