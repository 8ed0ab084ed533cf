/*
 * Wraps Glide's RequestOptions as a sealed family of reusable image settings that also implement
 * ImageOption. Each overridden setter calls the Glide version on this object and returns this
 * typed as MJBImageOption. A chain such as placeholder(...).skipCache() therefore stays on this
 * type and can reach the added helpers. skipCache and skipDiskCache are built on top of those
 * setters.
 */
package com.cytevan.core.support.image

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cytevan.core.support.image.protocol.ImageOption

/**
 * 图片加载配置封装
 */
@SuppressLint("CheckResult")
sealed class MJBImageOption : RequestOptions(),ImageOption {

    /**
     * 合并另一配置，并返回自身
     */
    fun apply(options: MJBImageOption): MJBImageOption {
        // Glide's apply merges the other option's settings into this object; returning this rather
        // than Glide's result keeps the MJBImageOption type for further chaining.
        super.apply(options)
        return this
    }

    fun skipCache(): MJBImageOption {
        return skipMemoryCache(true).skipDiskCache(true)
    }

    fun skipDiskCache(skip:Boolean):MJBImageOption{
        // Only true has an effect, setting DiskCacheStrategy.NONE; false leaves any disk strategy
        // set earlier in place rather than restoring one.
        if (skip) {
            super.diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        return this
    }

    override fun disallowHardwareConfig(): MJBImageOption {
        super.disallowHardwareConfig()
        return this
    }

    override fun onlyRetrieveFromCache(flag: Boolean): MJBImageOption {
        super.onlyRetrieveFromCache(flag)
        return this
    }

    override fun override(width: Int, height: Int): MJBImageOption {
        super.override(width, height)
        return this
    }

    override fun skipMemoryCache(skip: Boolean): MJBImageOption {
        super.skipMemoryCache(skip)
        return this
    }

    override fun error(drawable: Drawable?): MJBImageOption {
        super.error(drawable)
        return this
    }

    override fun fallback(drawable: Drawable?): MJBImageOption {
        super.fallback(drawable)
        return this
    }

    override fun placeholder(drawable: Drawable?): MJBImageOption {
        super.placeholder(drawable)
        return this
    }

    override fun error(resourceId: Int): MJBImageOption {
        super.error(resourceId)
        return this
    }

    override fun fallback(resourceId: Int): MJBImageOption {
        super.fallback(resourceId)
        return this
    }

    override fun placeholder(resourceId: Int): MJBImageOption {
        super.placeholder(resourceId)
        return this
    }
}
