/*
 * Adapts an OkHttp Call.Factory into a Glide ModelLoader. Glide asks the Factory for a loader, and
 * every loader shares the Factory's single client. buildLoadData pairs each URL with an
 * OkHttpFetcher built on that client; the URL also serves as the cache source key.
 */
package com.cytevan.core.support.image.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.cytevan.core.support.image.GlideLoader
import java.io.InputStream
import okhttp3.Call

class OkHttpUrlLoader(private val client: Call.Factory) : ModelLoader<GlideUrl, InputStream> {

    override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? =
        ModelLoader.LoadData(model, OkHttpFetcher(client, model))

    /**
     * Accepts every GlideUrl, so no URL falls through to a later loader.
     */
    override fun handles(url: GlideUrl) = true

    class Factory @JvmOverloads constructor(private val client: Call.Factory = createDefaultCallFactory()) : ModelLoaderFactory<GlideUrl, InputStream> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> =
            OkHttpUrlLoader(client)

        override fun teardown() {}

        companion object {
            /**
             * Throws when either the app config or its okHttpClient is null, which makes Factory
             * construction fail.
             */
            private fun createDefaultCallFactory(): Call.Factory = GlideLoader.get().imageLoaderAppConfig?.okHttpClient
                ?: throw IllegalArgumentException("ok http click of glide is null")
        }
    }
}
