/*
 * Collects display settings in mutable fields and turns them into Glide RequestOptions only in
 * createRequestOptions. There the scale and the added transformations are merged into one
 * transformation, which goes both to transform and to applyWebpTransform. Each companion factory
 * returns a fresh Options, so chaining on one never changes another. A resource id of 0 and an
 * override size of 0 or less both mean unset.
 */
package com.cytevan.core.support.image

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cytevan.core.support.image.glide.transformation.AbsTransformation
import com.cytevan.core.support.image.glide.transformation.BlurTransformation
import com.cytevan.core.support.image.glide.transformation.CenterCrop
import com.cytevan.core.support.image.glide.transformation.CenterInside
import com.cytevan.core.support.image.glide.transformation.CircleCrop
import com.cytevan.core.support.image.glide.transformation.FitCenter
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.glide.transformation.TransformationSet

/**
 * 图片显示参数 for ImageLoader.show / showBackground / preload: built by chaining (each call
 * changes this Options and returns it), turned into Glide's RequestOptions by
 * [createRequestOptions]. A scale (centre crop, centre inside, fit centre, circle) runs before the
 * other transformations (rounded corners, blur), which run in the order they were added.
 */
open class Options {

    /**
     * Only one scale is kept: each scale call, and roundedCorner too, replaces the one set before.
     */
    private var scale: AbsTransformation? = null
    /**
     * Only appended to, never cleared: calling blur or roundedCorner twice keeps both entries, in
     * call order.
     */
    private val transformations = mutableListOf<AbsTransformation>()
    /**
     * Set only by grayHolder, and then used as the placeholder, error and fallback image alike.
     */
    private var placeholder: Drawable? = null
    /**
     * 0 means unset: createRequestOptions skips any id that is 0.
     */
    @DrawableRes private var placeholderId = 0
    @DrawableRes private var errorId = 0
    @DrawableRes private var fallbackId = 0
    private var diskCacheAll = false
    private var onlyFromCache = false
    /**
     * Both sizes must be above 0 for the override to apply; for example override(200, 0) is
     * ignored.
     */
    private var overrideWidth = 0
    private var overrideHeight = 0

    fun centerCrop(): Options = apply { scale = CenterCrop() }

    fun centerInside(): Options = apply { scale = CenterInside() }

    fun fitCenter(): Options = apply { scale = FitCenter() }

    fun circleCrop(): Options = apply { scale = CircleCrop() }

    /**
     * Scales as [scaleType] says (centre crop for any type but FIT_CENTER and CENTER_INSIDE), then
     * rounds the [cornerType] corners (all by default) with [radius] px.
     */
    fun roundedCorner(
        radius: Int,
        cornerType: RoundedCorners.CornerType = RoundedCorners.CornerType.ALL,
        scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
    ): Options = apply {
        // Replaces any scale set before, so centerInside().roundedCorner(8) ends with a centre
        // crop unless scaleType is CENTER_INSIDE.
        scale = when (scaleType) {
            ImageView.ScaleType.FIT_CENTER -> FitCenter()
            ImageView.ScaleType.CENTER_INSIDE -> CenterInside()
            else -> CenterCrop()
        }
        // Margin 0 and no border: the corners are cut at the image edge.
        transformations.add(RoundedCorners(radius, 0, cornerType))
    }

    /** Blurs with [radius] after scaling down by [sample]. */
    fun blur(radius: Int, sample: Int): Options = apply { transformations.add(BlurTransformation(radius, sample)) }

    /** Keeps both the source and the transformed image on disk. */
    fun diskCacheAll(): Options = apply { diskCacheAll = true }

    /** Loads from the caches only: nothing shows when the image is not cached. */
    fun onlyFromCache(): Options = apply { onlyFromCache = true }

    fun override(width: Int, height: Int): Options = apply {
        overrideWidth = width
        overrideHeight = height
    }

    /**
     * A 0 in any slot leaves that image to Glide's default, or to the grey drawable when
     * grayHolder set one.
     */
    fun placeholder(@DrawableRes placeholder: Int, @DrawableRes error: Int, @DrawableRes fallback: Int): Options = apply {
        placeholderId = placeholder
        errorId = error
        fallbackId = fallback
    }

    /**
     * Private, so it is reached only through the companion's grayHolder property.
     */
    private fun grayHolder(): Options = apply { placeholder = ColorDrawable(PLACEHOLDER_GRAY) }

    open fun createRequestOptions(): RequestOptions {
        var options = RequestOptions()
        // Scale first, then the others in the order they were added; circleCrop().blur(10, 2)
        // gives [CircleCrop, BlurTransformation].
        val all = listOfNotNull(scale) + transformations
        if (all.isNotEmpty()) {
            // A single transformation is used as it is rather than wrapped in a set.
            val transformation = if (all.size == 1) all[0] else TransformationSet(*all.toTypedArray())
            options = options.transform(transformation).applyWebpTransform(transformation)
        }
        // The grey drawable is applied first, so any nonzero resource id below replaces it for
        // that slot only.
        placeholder?.let { options = options.placeholder(it).error(it).fallback(it) }
        if (placeholderId != 0) options = options.placeholder(placeholderId)
        if (errorId != 0) options = options.error(errorId)
        if (fallbackId != 0) options = options.fallback(fallbackId)
        if (diskCacheAll) options = options.diskCacheStrategy(DiskCacheStrategy.ALL)
        if (onlyFromCache) options = options.onlyRetrieveFromCache(true)
        if (overrideWidth > 0 && overrideHeight > 0) options = options.override(overrideWidth, overrideHeight)
        return options
    }

    /**
     * For animated WebP: [loopCount] is how often the animation plays (WebpDrawable.LOOP_FOREVER
     * by default).
     */
    class WebpOptions : Options() {
        /**
         * createRequestOptions is inherited unchanged, so loopCount does not go into the
         * RequestOptions built there.
         */
        var loopCount: Int = WebpDrawable.LOOP_FOREVER
    }

    companion object {

        /**
         * Each factory builds a new Options, so callers can chain on the result without touching a
         * shared instance.
         */
        @JvmStatic
        fun get(): Options = Options()

        @JvmStatic
        val grayHolder: Options
            get() = Options().grayHolder()

        /**
         * The getter is renamed on the JVM because its default name would clash with
         * getCenterCrop() below; Java can call either one.
         */
        @get:JvmName("centerCropOptions")
        val centerCrop: Options
            get() = Options().centerCrop()

        @JvmStatic
        fun getCenterCrop(): Options = centerCrop

        /**
         * Renamed for the same reason, so the name is free for getCenterInside() below.
         */
        @get:JvmName("centerInsideOptions")
        val centerInside: Options
            get() = Options().centerInside()

        @JvmStatic
        fun getCenterInside(): Options = centerInside

        @JvmStatic
        val fitCenter: Options
            get() = Options().fitCenter()

        @JvmStatic
        val circleCrop: Options
            get() = Options().circleCrop()

        @JvmStatic
        fun getWebpOptions(): WebpOptions = WebpOptions()

        @JvmStatic
        fun getBlurByRadiusAndSample(radius: Int, sample: Int): Options = Options().blur(radius, sample)

        @JvmStatic
        fun getOverride(width: Int, height: Int): Options = Options().override(width, height)

        /**
         * JvmOverloads gives Java the one-, two- and three-argument forms, using the defaults for
         * any argument left out.
         */
        @JvmStatic
        @JvmOverloads
        fun getRoundedCorner(
            radius: Int,
            cornerType: RoundedCorners.CornerType = RoundedCorners.CornerType.ALL,
            scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
        ): Options = Options().roundedCorner(radius, cornerType, scaleType)

        @JvmStatic
        fun getPlaceholder(@DrawableRes placeholder: Int, @DrawableRes error: Int, @DrawableRes fallback: Int): Options =
            Options().placeholder(placeholder, error, fallback)
    }
}
