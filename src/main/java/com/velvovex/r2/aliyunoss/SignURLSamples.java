/*
 * Gets URLs for one OSS object. One method returns a signed URL valid for 300 seconds. The other
 * builds the public URL, fetches it synchronously with OkHttp, and only logs the size or the error
 * status.
 */
package com.velvovex.r2.aliyunoss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.velvovex.r2.net.OkHttpClientManager;

import okhttp3.Request;
import okhttp3.Response;

public class SignURLSamples {
    private static final String TAG = "SignURLSamples";
    private OSS ossClient;
    private String objectKey;
    private String bucket;

    public SignURLSamples(OSS ossClient, String bucket, String objectKey) {
        this.ossClient = ossClient;
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    public interface OnSignUrlListener{
        void onFinish(String url);
    }
    public String presignConstrainedURL() {
        String url = null;
        try {
            // Valid for 300 seconds. On a ClientException the error is logged and null is
            // returned.
            url = ossClient.presignConstrainedObjectURL(bucket, objectKey, 300);
        } catch (ClientException e) {
            Log.e(TAG, "presignConstrainedURL: ", e);
        }
        return url;
    }

    /**
     * Makes a blocking network call, so it cannot be called on Android's main thread.
     */
    public void presignPublicURL() {
        try {
            String url = ossClient.presignPublicObjectURL(bucket, objectKey);
            Log.d("signPublicURL", "get url: " + url);

            Request request =  new Request.Builder().url(url).build();
            Response response = OkHttpClientManager.getInstance().getOkHttpClient().newCall(request).execute();
            // Only status 200 counts as success; contentLength may be -1 when the server sends no
            // length.
            if (response.code() == 200){
                Log.d("signPublicURL", "get object size: " + response.body().contentLength());
            }else {
                Log.e("signPublicURL","get object failed, error code: " + response.code() + "error message: " + response.message());
            }
            response.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
