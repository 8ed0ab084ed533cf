/*
 * Configures the app-wide Glide instance from the image loader's app config and sends every
 * GlideUrl load through OkHttp. applyOptions changes Glide's defaults only for config values that
 * are present. registerComponents installs the OkHttp loader ahead of the URL loaders already
 * registered.
 */
package com.cytevan.core.support.image.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.cytevan.core.support.image.GlideLoader
import java.io.InputStream

@GlideModule
class MJBGlideModule : AppGlideModule(){

    override fun applyOptions(context: Context, builder: GlideBuilder) {

        val appConfig = GlideLoader.get().imageLoaderAppConfig

        // A null config or a null format leaves Glide's own default decode format in place.
        appConfig?.glideDecodeFormat?.let {
            builder.setDefaultRequestOptions(RequestOptions().format(it))
        }

        GlideLoader.get().imageLoaderAppConfig?.diskCacheSizeInBytes?.let {
            // The disk cache lives in the app's internal cache directory, capped at the configured
            // byte size.
            builder.setDiskCache(InternalCacheDiskCacheFactory(context, it))
        }
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Prepending gives this factory priority over other GlideUrl-to-InputStream loaders. The
        // no-argument Factory reads the OkHttp client from the config at this point, so that
        // client must be set before Glide initialises.
        registry.prepend(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory())
    }


}
