/*
 * Loads images with Glide behind the ImageLoader interface, through one shared instance that get()
 * returns. Most entry points first check that the target view's activity, or the given context, is
 * still usable, and return without any callback when it is not. Each then builds a Glide
 * RequestBuilder, applies the MJBImageOption values and an optional listener, and sends the result
 * into an ImageView or a custom target. GIF URLs load as a still bitmap unless the config enables
 * GIFs, and that flag is read once, so initialize must run before the first such load. Cache
 * clearing moves disk work off the main thread and memory work onto it, while bitmaps can be
 * fetched as an RxJava Observable or by blocking.
 */
package com.cytevan.core.business_center.imageload.glide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Looper
import android.support.annotation.DrawableRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.cytevan.core.support.Config
import com.cytevan.core.support.image.ImageLoaderAppConfig
import com.cytevan.core.support.image.MJBImageOption
import com.cytevan.core.support.image.glide.MJBRequestListener
import com.cytevan.core.support.image.glide.MJBResourceListener
import com.cytevan.core.support.image.protocol.ImageLoader
import com.cytevan.core.support.utils.XExecutorUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.utils.helper.UiHandlerHelper
import core.support.unsafeLazy
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

/**
 * Describe:Glide image loading framework
 *
 */
class GlideLoader private constructor() : ImageLoader {
    companion object {

        /**
         * The holder object is created on first access, so the instance only exists once get() is
         * called.
         */
        @JvmStatic
        fun get(): GlideLoader {
            return SingletonHolder.instance
        }
    }
    /**
     * Stays null until initialize runs; enableGif then treats the missing config as false.
     */
    var imageLoaderAppConfig: ImageLoaderAppConfig? = null

    override fun initialize(imageLoaderAppConfig: ImageLoaderAppConfig) {
        this.imageLoaderAppConfig = imageLoaderAppConfig
    }

    /**
     * Computed on the first read and kept, so calling initialize again later does not change GIF
     * handling.
     */
    private val enableGif: Boolean by unsafeLazy { imageLoaderAppConfig?.enableGif == true }

    /**
     * load picture
     */
    override fun load(imageView: ImageView, url: String) {
        load(imageView, url, null)
    }

    /**
     * load picture
     */
    @SuppressLint("CheckResult")
    override fun load(imageView: ImageView, url: String, option: MJBImageOption?) {
        superLoad(imageView, url, option, null)
    }

    @SuppressLint("CheckResult")
    override fun superLoad(imageView: ImageView, url: String, option: MJBImageOption?, listener: MJBRequestListener<Drawable>?) {
        // When the view's activity is gone, nothing loads and the listener is never called.
        if (!isViewValid(imageView)) return
        // The check is case-sensitive and covers the whole string, so "a.GIF" or "a.gif?x=1" take
        // the drawable path.
        if (!url.endsWith(".gif")) {
            buildDrawableLoader(imageView.context, url, option, listener).into(imageView)
        } else if (enableGif) {
            buildDrawableLoader(imageView.context, url, option, listener).into(imageView)
        } else {
            // GIF playback is disabled: load the first frame as a bitmap and hand it on as a drawable
            buildBitmapLoader(imageView.context, url, option, object: MJBRequestListener<Bitmap> {
                override fun onLoadFailed(e: Exception?): Boolean {
                    // A missing listener yields false.
                    return listener?.onLoadFailed(e)?:false
                }

                override fun onResourceReady(resource: Bitmap?) {
                    // The bitmap is wrapped with the app's resources, so the caller always
                    // receives a Drawable, as on the other two paths.
                    listener?.onResourceReady(BitmapDrawable(AppContextHelper.resources(), resource))
                }

            }).into(imageView)
        }
    }

    /**
     * The return value of apply is discarded, so this relies on apply changing the builder itself;
     * the listener is attached only when one is given.
     */
    private fun buildBitmapLoader(context: Context , url: String?, option: MJBImageOption?, listener: MJBRequestListener<Bitmap>?): RequestBuilder<Bitmap> {
        val builder = Glide.with(context)
                .asBitmap()
                .load(url)

        if (option != null) builder.apply(option)

        if (listener != null) {
            builder.listener(RequestListenerProxy(listener))
        }

        return builder
    }

    private fun buildDrawableLoader(context: Context , url: String?, option: MJBImageOption?, listener: MJBRequestListener<Drawable>?): RequestBuilder<Drawable> {
        val builder = Glide.with(context)
                .asDrawable()
                .load(url)

        if (option != null) builder.apply(option)

        if (listener != null) {
            builder.listener(RequestListenerProxy(listener))
        }

        return builder
    }

    @SuppressLint("CheckResult")
    override fun load(imageView: ImageView, url: String, vararg options: MJBImageOption) {
        if (!isViewValid(imageView)) return
        val builder = Glide.with(imageView.context).let {
            // Same GIF rule as superLoad in one expression: with enableGif false, "x.gif" uses
            // asBitmap and "x.png" uses asDrawable.
            if (enableGif || !url.endsWith(".gif")) it.asDrawable() else it.asBitmap()
        }

        val requestBuilder = builder
                .load(url)

        // Null entries that Java callers might pass are dropped, and the rest are applied in array
        // order.
        options.filterNotNull().forEach {
            requestBuilder.apply(it)
        }

        requestBuilder
                .into(imageView)
    }

    @SuppressLint("CheckResult")
    override fun download(
            context: Context,
            url: String,
            option: MJBImageOption?,
            listener: MJBRequestListener<File>?
    ) {
        // An invalid context returns without calling the listener.
        if (!isContextValid(context)) {
            return
        }

        // downloadOnly yields the cached file rather than a decoded image.
        val builder = Glide.with(context)
                .downloadOnly()
                .load(url)

        if (option != null) {
            builder.apply(option)
        }

        builder.into(object : SimpleTarget<File>(){
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                listener?.onResourceReady(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                // The reported exception carries only the URL, not Glide's own cause.
                listener?.onLoadFailed(RuntimeException("image download fail,url = $url"))
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun load(imageView: ImageView, @DrawableRes resourceId: Int, option: MJBImageOption?) {
        if (!isViewValid(imageView)) return
        val builder = Glide.with(imageView.context)
                .asDrawable()
                .load(resourceId)
        if (option != null) {
            builder.apply(option)
        }
        builder.into(imageView)
    }

    override fun load(context: Context, url: String, option: MJBImageOption?, listener: MJBRequestListener<Bitmap>?) {
        // There is no context check here.
        val glideUrl = Glide.with(context)
                .asBitmap()
                .load(url)
        if (option != null) {
            glideUrl.apply(option)
        }
        // Results arrive only through the listener, so with a null listener the bitmap is loaded
        // and then dropped.
        glideUrl.into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                listener?.onResourceReady(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                listener?.onLoadFailed(RuntimeException("image load fail,url = $url"))
            }
        })
    }

    override fun loadGifCompatibility(imageView: ImageView, url: String, listener: MJBResourceListener<Drawable>, vararg options: MJBImageOption) {
        if (!isViewValid(imageView)) return
        // With no asBitmap or asDrawable, this loads as a Drawable, so GIFs can animate whatever
        // enableGif says.
        val builder = Glide.with(imageView.context).load(url)
        options.filterNotNull().forEach {
            builder.apply(it)
        }
        builder.into(object : ImageViewTarget<Drawable>(imageView) {
            // Sets the drawable on the view itself and reports it to the listener.
            override fun setResource(resource: Drawable?) {
                this.view.setImageDrawable(resource)
                listener.onLoadSuccess(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // Shows the error drawable, which may be null and then clears the view, and
                // reports failure with no exception.
                this.view.setImageDrawable(errorDrawable)
                listener.onLoadFailed(null)
            }

        })
    }

    override fun loadGifCompatibility(imageView: ImageView, @DrawableRes resourceId: Int, vararg options: MJBImageOption) {
        if (!isViewValid(imageView)) return
        // Same as the URL variant but takes a resource id, reports nothing, and lets Glide's
        // default view target set the image.
        val builder = Glide.with(imageView.context).load(resourceId)
        options.filterNotNull().forEach {
            builder.apply(it)
        }
        builder.into(imageView)
    }

    override fun clearDiskCache() {
        // Glide does not allow clearing the disk cache on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs on the shared fixed pool; the caller returns before the cache is cleared.
            XExecutorUtil.getInstance().fixedPool.execute(ClearDiskCacheTask)
        } else {
            // Off the main thread the clear runs directly and blocks the caller until it ends.
            Glide.get(AppContextHelper.getContext()).clearDiskCache()
        }
    }

    override fun clearMemory() {
        // Memory clearing is done on the main thread, so other threads post it to the front of the
        // UI queue, ahead of pending messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(AppContextHelper.getContext()).clearMemory()
        } else {
            UiHandlerHelper.getInstance().postAtFront(ClearMemoryTask)
        }
    }

    /**
     * A destroyed activity gives an Observable that errors at once; otherwise subscription moves
     * to the main thread, where into() is called on the target.
     */
    override fun loadBitmapAsync(context: Context, url: String, disallowHardwareConfig: Boolean): Observable<Bitmap> =
            if (!isContextValid(context)) {
                Observable.error(Throwable("activity is destroy!"))
            } else {
                Observable.unsafeCreate(BitmapAsyncOnSubscribe(context, url, disallowHardwareConfig))
                        .subscribeOn(AndroidSchedulers.mainThread())
            }

    override fun loadBitmapAsync(context: Context, url: String): Observable<Bitmap> {
        // Keeps the default bitmap config, which may be a hardware bitmap.
        return loadBitmapAsync(context, url, false)
    }

    override fun loadBitmapSync(context: Context, url: String): Bitmap? {
        return loadBitmapSync(context, url, null)
    }

    /**
     * Blocks the calling thread until Glide finishes; an invalid context, a failed load or an
     * interrupt all return null.
     */
    override fun loadBitmapSync(context: Context, url: String, option: MJBImageOption?): Bitmap? {
        var result: Bitmap? = null
        if (!isContextValid(context)) {
            return result
        }
        try {
            val builder = Glide.with(context)
                    .asBitmap()
                    .load(url)
            if (option != null) {
                builder.apply(option)
            }
            // With no size given, submit() requests the image at its original size.
            result = builder.submit().get()
        } catch (ignored: ExecutionException) {
        } catch (ignored: InterruptedException) {
        }

        return result
    }

    override fun pauseRequests(context: Context) {
        if (isContextValid(context)) {
            // The recursive form also pauses requests of child fragments under this context.
            Glide.with(context).pauseRequestsRecursive()
        }
    }

    override fun resumeRequests(context: Context) {
        if (isContextValid(context)) {
            Glide.with(context).resumeRequestsRecursive()
        }
    }

    /**
     * Check the validity of controls
     */
    private fun isViewValid(view: ImageView): Boolean {
        // The view's context is resolved to its activity first; if that gives null, the view
        // counts as invalid.
        return isContextValid(XViewUtil.getContextActivity(view.context))
    }

    /**
     * Check the validity of context
     *
     * @return false : invalid; true: valid
     */
    private fun isContextValid(context: Context?): Boolean {
        if (context == null) {
            XLogUtil.log().e("isValidContextForGlide : context == null")
            return false
        }
        // Only activities are checked, so an application context always passes.
        if (context is Activity) {
            // Before API 17, isDestroyed does not exist, so a destroyed activity is still treated
            // as valid there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (context.isDestroyed) {
                    XLogUtil.log().e("isValidContextForGlide : activity is destroyed!")
                    return false
                }
            }
        }
        return true
    }

    override fun handleScrollState(view: View?, scrollState: Int) {
        if (view?.context != null) {
            // Touch scrolling and idle resume loading, fling pauses it, and any other value
            // changes nothing.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                resumeRequests(view.context)
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                resumeRequests(view.context)
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                pauseRequests(view.context)
            }
        }
    }

    override fun handleScrollState(view: RecyclerView?, scrollState: Int) {
        // RecyclerView's states use the same numbers as AbsListView's (idle 0, dragging 1,
        // settling 2), so dragging resumes and settling pauses.
        return handleScrollState(view as View?, scrollState)
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun isCached(context: Context, url: String): Boolean {
        var isCached = false
        if (!isContextValid(context)) {
            return isCached
        }

        try {

            // onlyRetrieveFromCache makes Glide fail instead of fetching, so any result here
            // proves the image is cached.
            var result = Glide
                    .with(context)
                    .load(url)
                    .apply(RequestOptions().onlyRetrieveFromCache(true))
                    .submit()
                    .get()

            if (result != null) {
                isCached = true
            }
        } catch (e: ExecutionException) {
            // The cache-only request fails when the URL is not cached.
        } catch (e: TimeoutException) {
            // Rethrown only in debug builds; in release builds a timeout reports false.
            if (Config.DEBUG) {
                throw e
            }
        }

        return isCached
    }

    /**
     * Single reusable Runnable, so scheduling a clear allocates nothing new.
     */
    private object ClearDiskCacheTask : Runnable {
        override fun run() {
            Glide.get(AppContextHelper.getContext()).clearDiskCache()
        }
    }

    private object ClearMemoryTask : Runnable {
        override fun run() {
            Glide.get(AppContextHelper.getContext()).clearMemory()
        }
    }

    private object SingletonHolder {
        val instance = GlideLoader()
    }

    /**
     * Each subscription starts its own Glide request and emits either one bitmap then completion,
     * or one error.
     */
    private class BitmapAsyncOnSubscribe(private val context: Context,
                                         private val url: String,
                                         private val disallowHardwareConfig: Boolean) : Observable.OnSubscribe<Bitmap> {

        override fun call(subscriber: Subscriber<in Bitmap>) {
            subscribe(subscriber)
        }

        fun subscribe(subscriber: Subscriber<in Bitmap>) {
            val builder = Glide.with(context)
                    .asBitmap()
                    .load(url)
            if (disallowHardwareConfig) {
                // Forces a software bitmap, whose pixels can be read and changed, unlike a
                // hardware bitmap.
                builder.apply(RequestOptions().disallowHardwareConfig())
            }
            builder.into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    subscriber.onNext(bitmap)
                    subscriber.onCompleted()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // The error carries a fixed message, not Glide's cause.
                    subscriber.onError(Throwable("loadBitmapAsync onLoadFailed"))
                }
            })
        }
    }
}
