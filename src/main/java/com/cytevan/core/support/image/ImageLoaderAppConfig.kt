package com.cytevan.core.support.image

import com.bumptech.glide.load.DecodeFormat
import okhttp3.OkHttpClient

/**
 * What the app sets for image loading; handed to ImageLoader.initialize before Glide is first used
 * (MJBGlideModule and the OkHttp URL loaders read it when Glide starts).
 *
 * @param enableGif GIFs play as animations (else their first frame shows as a bitmap)
 * @param okHttpClient the client image URLs are fetched with
 * @param glideDecodeFormat Glide's default decode format; null keeps Glide's own
 * @param diskCacheSizeInBytes the size of Glide's disk cache; null keeps Glide's own
 */
class ImageLoaderAppConfig @JvmOverloads constructor(
    var enableGif: Boolean = false,
    var okHttpClient: OkHttpClient? = null,
    var glideDecodeFormat: DecodeFormat? = null,
    var diskCacheSizeInBytes: Long? = null
)
