/*
 * Downloads one URL for Glide by building an OkHttp request from the GlideUrl's string form and
 * headers. The call runs synchronously inside loadData, and the body stream, wrapped with its
 * declared length, is handed to the callback. A failure is reported through onLoadFailed. The
 * stream and body are kept in fields so cleanup can close them after Glide has read the data.
 * cancel only sets a flag, which is checked before the call is created.
 */
package com.cytevan.core.support.image.glide;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Glide fetcher that downloads one GlideUrl through the given OkHttp call factory (an OkHttpClient).
 */
public class OkHttpFetcher implements DataFetcher<InputStream>{
    private static String TAG = OkHttpFetcher.class.getSimpleName();
    private final Call.Factory client;
    private final GlideUrl url;
    private InputStream inputStream;
    private ResponseBody responseBody;
    /**
     * Volatile because cancel may run on a different thread from loadData.
     */
    private volatile boolean cancelled;

    OkHttpFetcher(Call.Factory client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        try {
            InputStream result = openStream();
            // A null result means the load was cancelled before the request, and in that case
            // neither callback is invoked.
            if(result != null){
                callback.onDataReady(result);
            }
        } catch (IOException e) {
            callback.onLoadFailed(e);
            Log.e(TAG, e.getMessage());
        }
    }

    @Nullable
    private InputStream openStream() throws IOException {
        Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
        for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        Response response;

        // Checked once, before the call is made; a cancel during execute does not stop the running
        // request.
        if (cancelled) {
            return null;
        }

        final Call call = client.newCall(request);
        response = call.execute();
        responseBody = response.body();
        // A non-success status or a missing body becomes an IOException, which loadData reports
        // through onLoadFailed.
        if (!response.isSuccessful() || responseBody == null) {
            throw new IOException("Request failed with code: " + response.code());
        }

        // The body is stored before this point, so cleanup can close it even when building the
        // stream fails.
        inputStream = ContentLengthInputStream.obtain(responseBody.byteStream(), responseBody.contentLength());
        return inputStream;
    }

    @Override
    public void cleanup() {
        try {
            // Each close is guarded because either field is still null when the load was cancelled
            // or failed early.
            if(inputStream != null)inputStream.close();
            if(responseBody != null)responseBody.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getId(){
        return url.getCacheKey();
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
