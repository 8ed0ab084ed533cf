/*
 * Maps every GlideUrl to a LoadData fetched by OkHttpFetcher. The Factory owns one ModelCache that
 * is shared by all loaders it builds, and it takes the OkHttpClient lazily from GlideLoader's app
 * configuration. Equal URLs are canonicalised to the first instance seen, and that instance
 * becomes both the load key and the fetched URL.
 */
package com.cytevan.core.support.image.glide;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.cytevan.core.support.image.GlideLoader;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private OkHttpClient client;

    @Nullable
    private final ModelCache<GlideUrl, GlideUrl> cache;

    OkHttpGlideUrlLoader(@Nullable ModelCache<GlideUrl, GlideUrl> cache, @Nullable OkHttpClient client) {
        this.client = client;
        this.cache = cache;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        GlideUrl url = model;

        if (cache != null) {
            // Width and height are fixed at 0, so one URL maps to the same cached instance
            // whatever the requested size. The first model seen is stored and reused afterwards.
            url = cache.get(model, 0, 0);
            if (url == null) {
                cache.put(model, 0, 0, model);
                url = model;
            }
        }

        return new LoadData<>(url, new OkHttpFetcher(client, url));
    }

    @Override
    public boolean handles(@NonNull GlideUrl url) {
        // Accepts every GlideUrl.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private OkHttpClient client;
        /**
         * Up to 500 entries, shared by every loader this factory builds.
         */
        private final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(500);

        public Factory(){
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new OkHttpGlideUrlLoader(cache, getClient());
        }

        @Override
        public void teardown() {
        }


        private OkHttpClient getClient(){
            // While no client has been obtained, each build asks the configuration again; if the
            // configuration is still absent, null is passed on to the loader.
            if(client == null && GlideLoader.get().getImageLoaderAppConfig() != null){
                client = GlideLoader.get().getImageLoaderAppConfig().getOkHttpClient();
            }
            return client;
        }
    }
}
