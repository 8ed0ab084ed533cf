/*
 * Downloads an update package over HTTP with the shared OkHttp client and writes it to a file in
 * the app's APK directory. A caller gets an instance from get(), then calls start() with a request
 * whose url is set and a target file name. start() fires onStart on the calling thread and then
 * queues the call. The OkHttp callback thread streams the body to disk, reporting onInProgress
 * after each chunk. It ends with exactly one of onFinish or onDownLoadFailure.
 */
package com.cytevan.update.http;

import android.content.Context;

import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.update.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadAdapterImpl implements IDownloadAdapter {
    private Context                context;
    /**
     * Size of each read from the response stream. Progress is reported once per read of up to this
     * many bytes.
     */
    private static final int BUFFER_SIZE = 2048;
    private OkHttpClient client;

    private DownloadAdapterImpl(Context context) {
        this.context = context;
        client = HttpClientCreator.getClient();
    }

    public static DownloadAdapterImpl get(Context context) {
        return new DownloadAdapterImpl(context);
    }

    @Override
    public void start(UpdateHttpRequest request, String fileName, final OnDownloadListener listener) {
        String url = request.url;
        Request okHttpRequest = new Request.Builder()
                .url(url)
                .build();
        // Target path is fixed before the call is queued. A second download with the same file
        // name writes to the same file.
        final String outputPath = FileUtil.getApkFileDir(context) + File.separator + fileName;
        // Runs synchronously before enqueue, so listeners see onStart before any progress
        // callback.
        listener.onStart();
        client.newCall(okHttpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownLoadFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    // The stream is taken before the status check so the finally block closes it
                    // on the non-2xx path too.
                    inputStream = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        listener.onDownLoadFailure();
                        return;
                    }
                    // OkHttp returns -1 when the length is unknown. In that case the flag passed
                    // to onInProgress is true from the first chunk.
                    long totalLength = response.body().contentLength();
                    long currentDownloadedLength = 0;
                    byte[] buff = new byte[BUFFER_SIZE];
                    int readLength;
                    File outputFile = new File(outputPath);
                    // Opening the stream truncates any existing file at that path.
                    outputStream = new FileOutputStream(outputFile);
                    while ((readLength = inputStream.read(buff)) != -1) {
                        outputStream.write(buff, 0, readLength);
                        currentDownloadedLength += readLength;
                        listener.onInProgress(currentDownloadedLength, totalLength, currentDownloadedLength >= totalLength);
                    }
                    outputStream.flush();
                    // Called only after every byte has been written and flushed.
                    listener.onFinish(outputPath);
                } catch (Exception e) {
                    XLogUtil.log().e("download error : " + e.getLocalizedMessage());
                    listener.onDownLoadFailure();
                } finally {
                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        if (outputStream != null)
                            outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

}
