package com.velvovex.r2.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.LogTime;
import com.velvovex.r2.aliyunoss.AliyunManager;
import com.velvovex.r2.aliyunoss.AliyunManagerFactory;
import com.velvovex.r2.aliyunoss.UrlProcess;
import com.velvovex.r2.constant.UriHeadConstant;
import com.velvovex.r2.util.SafeCloseUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class OssUrlFetcher implements DataFetcher<InputStream>
{
    private static final String logTag = "OssUrlFetcher";
    private final Context context;
    private WrappedGlideUrl glideUrl;
    /**
     * Target size taken from the loader; a 0 in either dimension selects the plain download with
     * no size.
     */
    private int width;
    private int height;
    /**
     * Handed to the callback by loadData and closed in cleanup, which Glide calls separately once
     * it has consumed the data.
     */
    private InputStream inputStream;
    /**
     * Written by cancel, which may run on a different thread from loadData, hence volatile.
     */
    private volatile boolean cancelled;


    public OssUrlFetcher(Context context, WrappedGlideUrl WrappedGlideUrl
            , int width, int height)
    {
        this.context = context;
        this.glideUrl = WrappedGlideUrl;
        this.width = width;
        this.height = height;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback)
    {
        long startTime = LogTime.getLogTime();
        try
        {
            String url = glideUrl.getOrigionUrl();
            if (url.startsWith("file://"))
            {
                url = UriHeadConstant.deleteFileHead(url);
                inputStream = new FileInputStream(new File(url));
            }
            else if(url.startsWith("oss://"))
            {
                UrlProcess.ConfigBean result;
                result = UrlProcess.decodeUrl(url);
                AliyunManager aliyunManager = AliyunManagerFactory.INSTANCE
                        .getAliyunManager(context, result.getEndpoint());
                // The sized overload needs both sides: a request of 300x0 takes the plain
                // download, and 300x200 takes the sized one.
                if(width == 0 || height == 0)
                {
                    inputStream = aliyunManager.syncDownLoad(result.getFileName()
                            , result.getBucket());
                }
                else
                {
                    inputStream = aliyunManager.syncDownLoad(result.getFileName()
                            , result.getBucket(), width, height);
                }
            }
            // Both branches block this thread until a stream is available; Glide runs loadData off
            // the main thread.
            callback.onDataReady(inputStream);
        }
        catch (IOException e)
        {
            // Only IOException is reported through onLoadFailed. A missing local file raises
            // FileNotFoundException, which is one, and any other exception propagates out of
            // loadData.
            if (Log.isLoggable(logTag, Log.DEBUG))
            {
                Log.d(logTag, "Failed to superLoad data for url", e);
            }
            callback.onLoadFailed(e);
        }
        finally
        {
            // Runs on success and on failure, and logs elapsed time only when VERBOSE logging is
            // enabled for this tag.
            if (Log.isLoggable(logTag, Log.VERBOSE))
            {
                Log.v(logTag, "Finished http url fetcher fetch in " + LogTime.getElapsedMillis(startTime));
            }
        }
    }

    @Override
    public void cleanup()
    {
        // Closes the stream opened by loadData once Glide is done with it.
        SafeCloseUtils.close(inputStream);
    }

    @Override
    public void cancel()
    {
        cancelled = true;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass()
    {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource()
    {
        // REMOTE is returned for both file and oss URLs; Glide's automatic disk cache strategy
        // uses this value to decide whether to cache the fetched source data.
        return DataSource.REMOTE;
    }
}
