package com.velvovex.r2.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class OssUrlLoader implements ModelLoader<WrappedGlideUrl, InputStream>
{
    @Nullable
    private final ModelCache<WrappedGlideUrl, WrappedGlideUrl> cache;
    /**
     * Application context supplied by Factory, passed on to each fetcher.
     */
    private Context context;


    public OssUrlLoader(Context context
            , ModelCache<WrappedGlideUrl, WrappedGlideUrl> modelCache)
    {
        this.cache = modelCache;
        this.context = context;
    }


    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull WrappedGlideUrl model,
                                               int width, int height,
                                               @NonNull Options options)
    {
        WrappedGlideUrl wrappedGlideUrl = model;
        if (cache != null)
        {
            // The lookup uses 0,0 as the size, so the entry depends on the URL alone: the same URL
            // requested at 100x100 and at 300x300 hits one entry.
            wrappedGlideUrl = cache.get(model, 0, 0);
            if(wrappedGlideUrl == null)
            {
                // On a miss the model is stored as its own value, so the next equal model returns
                // this instance.
                cache.put(model, 0, 0, model);
                wrappedGlideUrl = model;
            }

        }

        // The key is the cached instance, whose equality depends only on the URL string; the
        // fetcher still gets the actual requested width and height.
        return new LoadData<>(wrappedGlideUrl,
                new OssUrlFetcher(context, wrappedGlideUrl, width, height));
    }

    @Override
    public boolean handles(@NonNull WrappedGlideUrl model)
    {
        String url = model.getOrigionUrl();
        // The prefix test is case-sensitive; for any other model Glide tries its other registered
        // loaders.
        return url.startsWith("oss://") || url.startsWith("file://");
    }


    public static class Factory implements ModelLoaderFactory<WrappedGlideUrl, InputStream>
    {

        /**
         * Holds up to 10 model entries and is shared by every loader this factory builds.
         */
        private final ModelCache<WrappedGlideUrl, WrappedGlideUrl> cache = new ModelCache<WrappedGlideUrl, WrappedGlideUrl>(
                10);

        private Context context;
        public Factory(Context context)
        {
            // Keeps the application context rather than the one passed in, so built loaders hold
            // that.
            this.context = context.getApplicationContext();
        }

        @NonNull
        @Override
        public ModelLoader<WrappedGlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory)
        {
            return new OssUrlLoader(context,cache);
        }

        @Override
        public void teardown()
        {

        }
    }
}
