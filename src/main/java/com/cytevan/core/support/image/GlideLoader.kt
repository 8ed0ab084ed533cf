/*
 * Implements the ImageLoader protocol on top of Glide. Each call becomes a Glide request for a
 * URL, Uri or drawable resource, and the result goes into an ImageView, a view background, a
 * callback, an Rx Observable or a blocking return value. Most entry points first check that the
 * context, or the Activity behind a view, exists and is not destroyed. If it fails that check, the
 * call returns early or yields null, false or an error. Caller options are merged into each
 * request, and listeners are wrapped in RequestListenerProxy. GIF handling depends on the
 * enableGif flag of the config passed to initialize. One shared instance is reached through get().
 */
package com.cytevan.core.support.image

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.cytevan.core.support.Config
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
import rx.android.schedulers.AndroidSchedulers

/**
 * Construction is private and the one instance comes from get(), so the config stored by
 * initialize is seen by every caller.
 */
class GlideLoader private constructor() : ImageLoader {
    /**
     * Null until initialize runs. isInitialized treats null as not ready, which makes clear and
     * clearMemory return early with an error log.
     */
    var imageLoaderAppConfig: ImageLoaderAppConfig? = null

    /**
     * Backs isGifEnabled. Yields false when there is no config, or no enableGif value, at the
     * moment it is evaluated.
     */
    private val enableGifLazy = unsafeLazy { imageLoaderAppConfig?.enableGif ?: false }


    /**
     * Bitmap route for superLoad: the request is typed as Bitmap, the caller option is merged and
     * the listener is wrapped in RequestListenerProxy. The builder comes back unstarted, and the
     * caller must call into.
     */
    private fun buildBitmapLoader(context: Context, url: String?, option: MJBImageOption?, listener: MJBRequestListener<Bitmap>?): RequestBuilder<Bitmap> {
        val builder = Glide.with(context)
                .asBitmap()
                .load(url)
        option?.apply {
            builder.apply(this)
        }
        listener?.apply {
            builder.listener(RequestListenerProxy(this))
        }
        return builder
    }

    /**
     * Drawable twin of buildBitmapLoader. superLoad uses it for non-GIF URLs and for GIFs when
     * enabled, so Glide may decode an animated drawable.
     */
    private fun buildDrawableLoader(context: Context, url: String?, option: MJBImageOption?, listener: MJBRequestListener<Drawable>?): RequestBuilder<Drawable> {
        val builder = Glide.with(context)
                .asDrawable()
                .load(url)
        option?.apply {
            builder.apply(this)
        }
        listener?.apply {
            builder.listener(RequestListenerProxy(this))
        }
        return builder
    }


    /**
     * Cancels whatever request is bound to view and releases its resource.
     */
    override fun clear(view: ImageView) {
        if (!isInitialized()) {
            XLogUtil.log().e("image loader initialized:" + isInitialized())
            return
        }
        Glide.with(view.context).clear(view)
    }

    override fun clearDiskCache() {
        // Glide refuses to clear the disk cache on the main thread, so from there the work moves
        // to the fixed pool. On any other thread it runs inline and blocks the caller until it is
        // done.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            XExecutorUtil.getInstance().getFixedPool().execute(ClearDiskCacheTask)
        } else {
            Glide.get(AppContextHelper.getContext()).clearDiskCache()
        }
    }

    override fun clearMemory() {
        if (!isInitialized()) {
            XLogUtil.log().e("image loader initialized:" + isInitialized())
            return
        }
        // Glide's memory clear must run on the main thread, so it runs directly there. From other
        // threads it is handed to UiHandlerHelper's postAtFront.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(AppContextHelper.getContext()).clearMemory()
        } else {
            UiHandlerHelper.getInstance().postAtFront(ClearMemoryTask)
        }
    }

    /**
     * Fetches url with downloadOnly, which yields the cached source File rather than a decoded
     * image. The listener gets that file, or a RuntimeException naming the url. An invalid context
     * drops the call.
     */
    @SuppressLint("CheckResult")
    override fun download(context: Context, url: String, option: MJBImageOption?, listener: MJBRequestListener<File>?) {
        if (!isValidContext(context)) return
        val builder = Glide.with(context)
                .downloadOnly()
                .load(url)
        option?.apply {
            builder.apply(this)
        }
        builder.into(object : SimpleTarget<File>() {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                // Glide gives no exception to this target callback, so one is built here that
                // carries the url.
                listener?.onLoadFailed(RuntimeException("image download fail,url = $url"))
            }

            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                listener?.onResourceReady(resource)
            }
        })
    }

    /**
     * Links Glide's request flow to list scrolling for every request under the view's context,
     * child fragments included. Requests resume when the list is idle or being dragged, and pause
     * while a fling settles. Other state values, and a null view, do nothing.
     */
    override fun handleScrollState(view: View?, scrollState: Int) {
        val context = view?.context ?: return
        when (scrollState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                resumeRequests(context)
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                resumeRequests(context)
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                pauseRequests(context)
            }
        }
    }

    override fun handleScrollState(view: RecyclerView?, scrollState: Int) {
        // Only upcasts, so the RecyclerView overload shares the View logic.
        handleScrollState(view as? View, scrollState)
    }

    override fun initialize(imageLoaderAppConfig: ImageLoaderAppConfig) {
        this.imageLoaderAppConfig = imageLoaderAppConfig
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    override fun isCached(context: Context, url: String): Boolean {
        // A null or destroyed context reports not cached instead of failing. An
        // InterruptedException from get() is not caught and reaches the caller.
        if (!isValidContext(context)) return false

        // 先判断是否有缓存，避免发起网络请求
        return try {
            // onlyRetrieveFromCache makes a cache miss fail instead of fetching, so a miss
            // surfaces from get() as ExecutionException. get() blocks, and Glide refuses it on
            // the main thread.
            Glide.with(context)
                    .load(url)
                    .apply(RequestOptions().onlyRetrieveFromCache(true)).submit().get() != null
        } catch (e: ExecutionException) {
            // a cache miss
            false
        } catch (e: TimeoutException) {
            // only rethrown in debug builds
            if (Config.DEBUG) {
                throw e
            }
            false
        }
    }

    /**
     * True once initialize has stored any config; the config's content is not checked.
     */
    override fun isInitialized(): Boolean {
        return imageLoaderAppConfig != null
    }

    /**
     * Loads a drawable resource into imageView with the caller option merged.
     */
    @SuppressLint("CheckResult")
    override fun load(imageView: ImageView, @DrawableRes resourceId: Int, option: MJBImageOption?) {
        if (!isValidView(imageView)) return
        val builder = Glide.with(imageView.context)
                .asDrawable()
                .load(resourceId)
        option?.apply {
            builder.apply(this)
        }
        builder.into(imageView)
    }

    /**
     * The Glide request is built only on subscribe, and subscribeOn moves that work to the main
     * thread, where into has to be called. Emits one bitmap and completes, or errors when the load
     * fails. An invalid context gives an Observable that has already failed.
     */
    override fun loadBitmapAsync(context: Context, url: String, disallowHardwareConfig: Boolean): Observable<Bitmap> {
        if (!isValidContext(context)) {
            return Observable.error(Throwable("activity is destroy!"))
        }
        return Observable.unsafeCreate<Bitmap> { subscriber ->
            val builder = Glide.with(context)
                    .asBitmap().load(url)
            // Hardware bitmaps keep their pixels in graphics memory, so callers that read or
            // redraw pixels in software pass true.
            if (disallowHardwareConfig) {
                builder.apply(RequestOptions().disallowHardwareConfig())
            }
            builder.into(object : SimpleTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    subscriber.onError(Throwable("loadBitmapAsync onLoadFailed"))
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    subscriber.onNext(resource)
                    subscriber.onCompleted()
                }
            })
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same as the three-argument form, with hardware bitmaps allowed.
     */
    override fun loadBitmapAsync(context: Context, url: String): Observable<Bitmap> {
        return loadBitmapAsync(context, url, false)
    }

    override fun loadBitmapSync(context: Context, url: String): Bitmap? {
        return loadBitmapSync(context, url, null)
    }

    /**
     * Blocks until the bitmap is ready. Returns null for an invalid context, a failed load or an
     * interruption.
     */
    override fun loadBitmapSync(context: Context, url: String, option: MJBImageOption?): Bitmap? {
        if (!isValidContext(context)) return null
        val builder = Glide.with(context).asBitmap().load(url)
        return syncGetBitmap(builder, option)
    }

    override fun loadDrawableSync(context: Context, url: String): Drawable? {
        return loadDrawableSync(context, url, null)
    }

    /**
     * Untyped load, so Glide picks the Drawable subtype, which may be a WebpDrawable; options are
     * merged inside syncGetDrawable.
     */
    override fun loadDrawableSync(context: Context, url: String, options: Options?): Drawable? {
        if (!isValidContext(context)) return null
        val builder = Glide.with(context).load(url)
        return syncGetDrawable(builder, options)
    }

    override fun loadDrawableSync(context: Context, @DrawableRes resourceId: Int): Drawable? {
        return loadDrawableSync(context, resourceId, null)
    }

    override fun loadDrawableSync(context: Context, @DrawableRes resourceId: Int, options: Options?): Drawable? {
        if (!isValidContext(context)) return null
        val builder = Glide.with(context).load(resourceId)
        return syncGetDrawable(builder, options)
    }

    /**
     * Neither asBitmap nor asDrawable is called, so the decoded type follows the data. On failure
     * the error drawable is shown, and listener gets null rather than an exception.
     */
    override fun loadGifCompatibility(imageView: ImageView, url: String, listener: MJBResourceListener<Drawable>, vararg options: MJBImageOption) {
        if (!isValidView(imageView)) return
        val builder = Glide.with(imageView.context).load(url)
        // map is used only for its side effect of applying each option in order; where options
        // overlap, later ones win.
        options.filterNotNull().map { builder.apply(it) }
        builder.into(object : ImageViewTarget<Drawable>(imageView) {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                view.setImageDrawable(errorDrawable)
                listener.onLoadFailed(null)
            }

            override fun setResource(resource: Drawable?) {
                view.setImageDrawable(resource)
                listener.onLoadSuccess(resource)
            }
        })
    }

    /**
     * Resource form without a listener; options are applied in order as in the URL form.
     */
    override fun loadGifCompatibility(imageView: ImageView, @DrawableRes resourceId: Int, vararg options: MJBImageOption) {
        if (!isValidView(imageView)) return
        val builder = Glide.with(imageView.context).load(resourceId)
        options.filterNotNull().map {
            builder.apply(it)
        }
        builder.into(imageView)
    }

    /**
     * Only a ready bitmap reaches listener: the target overrides no failure callback, so a failed
     * load never calls it.
     */
    override fun load(context: Context, url: String, option: MJBImageOption?, listener: MJBRequestListener<Bitmap>?) {
        if (!isValidContext(context)) return
        // 此方法只用于加载Bitmap
        val builder = Glide.with(context).asBitmap().load(url)
        option?.apply {
            builder.apply(this)
        }
        builder.into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                listener?.onResourceReady(resource)
            }
        })
    }

    override fun load(imageView: ImageView, url: String) {
        // The cast picks the single-option overload over the vararg one, which routes to superLoad
        // with no listener.
        load(imageView, url, null as MJBImageOption?)
    }

    @SuppressLint("CheckResult")
    override fun load(imageView: ImageView, url: String, option: MJBImageOption?) {
        superLoad(imageView, url, option, null)
    }

    @SuppressLint("CheckResult")
    override fun load(imageView: ImageView, url: String, vararg options: MJBImageOption) {
        if (!isValidView(imageView)) return
        val rm = Glide.with(imageView.context)
        // Example with GIF disabled: a.gif takes asBitmap and shows one still frame, while a.png
        // takes asDrawable. With GIF enabled, every URL takes asDrawable. The suffix test is exact
        // and case-sensitive.
        val builder: RequestBuilder<*> = if (isGifEnabled() || !url.endsWith(".gif")) rm.asDrawable() else rm.asBitmap()//对于不需要支持Gif的，统一强制为Bitmap类型
        val l = builder.load(url)
        options.filterNotNull().map {
            l.apply(it)
        }
        l.into(imageView)
    }

    /**
     * Pauses requests for this context and its child fragments until resumeRequests is called;
     * both skip invalid contexts.
     */
    override fun pauseRequests(context: Context) {
        if (!isValidContext(context)) return
        Glide.with(context).pauseRequestsRecursive()
    }

    /**
     * Warms the caches for url with no view or callback.
     */
    @SuppressLint("CheckResult")
    override fun preload(context: Context, url: String, options: Options?) {
        if (!isValidContext(context)) return
        // Caller options are merged first, and DATA disk caching is set afterwards, so it
        // overrides any strategy in options. DATA keeps the original source bytes, so later loads
        // with other sizes or transforms can reuse them.
        val requestOptions = RequestOptions()
        var bOptions: RequestOptions = requestOptions
        options?.apply {
            bOptions = requestOptions.apply(options.createRequestOptions())
        }
        bOptions.apply {
            diskCacheStrategy(DiskCacheStrategy.DATA)
        }
        Glide.with(context).load(url).apply(bOptions).preload()
    }

    override fun resumeRequests(context: Context) {
        if (!isValidContext(context)) return
        Glide.with(context).resumeRequestsRecursive()
    }

    override fun show(imageView: ImageView, @DrawableRes resourceId: Int) {
        show(imageView, resourceId, null)
    }

    override fun showBackground(view: View, url: String) {
        showBackground(view, url, null)
    }

    /**
     * Acts only when the view currently holds a WebpDrawable, and skips start if it is already
     * running. Any other drawable is ignored.
     */
    override fun startAnimatedWebP(imageView: ImageView) {
        val any = imageView.drawable
        if (any is WebpDrawable) {
            if (!any.isRunning) {
                XLogUtil.log().d("start webp drawable ")
                any.start()
            }
        }
    }

    /**
     * Stops a held WebpDrawable whether or not it is running; any other drawable is ignored.
     */
    override fun stopAnimatedWebP(imageView: ImageView) {
        val any = imageView.drawable
        if (any is WebpDrawable) {
            XLogUtil.log().d("stop webp drawable")
            any.stop()
        }
    }

    /**
     * Three routes. A URL not ending in .gif loads as a drawable. A .gif with GIF enabled also
     * loads as a drawable, so it can animate. A .gif with GIF disabled loads as a bitmap, so only
     * a still frame shows.
     */
    @SuppressLint("CheckResult")
    override fun superLoad(imageView: ImageView, url: String, option: MJBImageOption?, listener: MJBRequestListener<Drawable>?) {
        if (!isValidView(imageView)) return

        if (!url.endsWith(".gif")) {
            // 非gif直接加载Drawable
            val builder = buildDrawableLoader(imageView.context, url, option, listener)
            builder.into(imageView)
            return
        }

        if (isGifEnabled()) {
            val builder = buildDrawableLoader(imageView.context, url, option, listener)
            builder.into(imageView)
        } else {
            // gif，但是我们当前不支持gif，直接加载Bitmap
            val builder = buildBitmapLoader(imageView.context, url, option, object : MJBRequestListener<Bitmap> {
                // The failure is forwarded unchanged; the result is false when there is no
                // listener.
                override fun onLoadFailed(e: Exception?): Boolean {
                    return listener?.onLoadFailed(e) ?: false
                }

                override fun onResourceReady(resource: Bitmap?) {
                    // Wraps the bitmap in the Drawable type the listener expects, using the app's
                    // resources for density.
                    listener?.onResourceReady(BitmapDrawable(AppContextHelper.resources(), resource))
                }

            })
            builder.into(imageView)
        }
    }

    override fun show(imageView: ImageView, @DrawableRes resourceId: Int, options: Options?) {
        show(imageView, resourceId, options, null)
    }

    override fun showBackground(view: View, url: String, options: Options?) {
        showBackground(view, url, options, null)
    }

    /**
     * Every show overload follows this pattern. Options are merged into a fresh RequestOptions,
     * which stays empty when options is null or creates nothing. The proxied listener is attached,
     * then a DrawableImageViewTarget is bound.
     */
    override fun show(imageView: ImageView, @DrawableRes resourceId: Int, options: Options?, listener: MJBRequestListener<Drawable>?) {
        if (!isValidView(imageView)) return

        val requestOptions = RequestOptions()
        val useOptions = options?.createRequestOptions()?.run {
            requestOptions.apply(this)
        } ?: requestOptions
        val builder = Glide.with(imageView.context).load(resourceId).apply(useOptions)
        listener?.apply {
            builder.listener(RequestListenerProxy(this))
        }
        builder.into(object : DrawableImageViewTarget(imageView) {
            override fun setResource(resource: Drawable?) {
                // A WebpOptions loopCount is copied onto an animated WebP before the view receives
                // it; other drawables or option types go straight to the default target.
                if (resource is WebpDrawable && options is Options.WebpOptions) {
                    resource.loopCount = options.loopCount
                }
                super.setResource(resource)
            }
        })
    }

    /**
     * Loads url as the view's background instead of image content, merging options the same way
     * show does.
     */
    override fun showBackground(view: View, url: String, options: Options?, listener: MJBRequestListener<Drawable>?) {
        if (!isValidView(view)) return

        val requestOptions = RequestOptions()
        val useOptions = options?.createRequestOptions()?.run {
            requestOptions.apply(this)
        } ?: requestOptions
        val builder = Glide.with(view.context).load(url).apply(useOptions)
        listener?.apply {
            builder.listener(RequestListenerProxy(this))
        }
        builder.into(object : CustomViewTarget<View, Drawable>(view) {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                // A failed load leaves no background at all, not an error drawable.
                view.background = null
            }

            // Glide may reuse the drawable once it is cleared, so the view must stop referencing
            // it here.
            override fun onResourceCleared(placeholder: Drawable?) {
                view.background = null
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }
        })
    }

    override fun show(imageView: ImageView, url: String) {
        this.show(imageView, url, null)
    }

    override fun show(imageView: ImageView, url: String, options: Options?) {
        this.show(imageView, url, options, null)
    }

    /**
     * Same flow as the resource overload, loading from url.
     */
    override fun show(imageView: ImageView, url: String, options: Options?, listener: MJBRequestListener<Drawable>?) {
        if (!isValidView(imageView)) return

        val requestOptions = RequestOptions()
        val useOptions = options?.createRequestOptions()?.run {
            requestOptions.apply(this)
        } ?: requestOptions
        val builder = Glide.with(imageView.context).load(url).apply(useOptions)
        listener?.apply {
            builder.listener(RequestListenerProxy(this))
        }
        builder.into(object : DrawableImageViewTarget(imageView) {
            override fun setResource(resource: Drawable?) {
                if (resource is WebpDrawable && options is Options.WebpOptions) {
                    resource.loopCount = options.loopCount
                }
                super.setResource(resource)
            }
        })
    }

    override fun show(imageView: ImageView, uri: Uri) {
        this.show(imageView, uri, null)
    }

    override fun show(imageView: ImageView, uri: Uri, options: Options?) {
        this.show(imageView, uri, options, null)
    }

    /**
     * Same flow again, loading from a Uri.
     */
    override fun show(imageView: ImageView, uri: Uri, options: Options?, listener: MJBRequestListener<Drawable>?) {
        if (!isValidView(imageView)) return

        val requestOptions = RequestOptions()
        val useOptions = options?.createRequestOptions()?.run {
            requestOptions.apply(this)
        } ?: requestOptions
        val builder = Glide.with(imageView.context).load(uri).apply(useOptions)
        listener?.apply {
            builder.listener(RequestListenerProxy(this))
        }
        builder.into(object : DrawableImageViewTarget(imageView) {
            override fun setResource(resource: Drawable?) {
                if (resource is WebpDrawable && options is Options.WebpOptions) {
                    resource.loopCount = options.loopCount
                }
                super.setResource(resource)
            }
        })
    }

    /**
     * Resolves the view's context through XViewUtil.getContextActivity and validates the result,
     * so a null result rejects the view.
     */
    private fun isValidView(view: View): Boolean {
        val context = XViewUtil.getContextActivity(view.context)
        return isValidContext(context)
    }

    private fun isValidContext(context: Context?): Boolean {
        if (context == null) {
            XLogUtil.log().e("isValidContextForGlide : context == null")
            return false
        } else if (context is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed) {
            XLogUtil.log().e("isValidContextForGlide : activity is destroyed!")
            return false
        }
        return true
    }

    private fun isGifEnabled(): Boolean = enableGifLazy.value

    /**
     * Merges option, then blocks on submit().get(). An execution failure or interruption is logged
     * and becomes null; other exceptions propagate.
     */
    private fun <T> syncGetBitmap(builder: RequestBuilder<T>, option: MJBImageOption?): T? {
        try {
            option?.apply {
                builder.apply(this)
            }
            return builder.submit().get()
        } catch (e: ExecutionException) {
            XLogUtil.log().e("同步获取Drawable 失败", e)
        } catch (e: InterruptedException) {
            XLogUtil.log().e("同步获取Drawable 失败", e)
        }
        return null
    }

    /**
     * Same blocking pattern, with Options merged the way show does it.
     */
    private fun <T> syncGetDrawable(builder: RequestBuilder<T>, options: Options?): T? {
        val requestOptions = RequestOptions()
        val useOptions = options?.createRequestOptions()?.run {
            requestOptions.apply(this)
        } ?: requestOptions
        try {
            val result = builder.apply(useOptions).submit().get()
            // A WebpDrawable result is marked not visible and then started before it is returned;
            // other drawable types come back unchanged.
            if (result != null) {
                (result as? WebpDrawable)?.setVisible(false, false)
                (result as? WebpDrawable)?.start()
            }
            return result
        } catch (e: ExecutionException) {
            XLogUtil.log().e("同步获取Drawable 失败", e)
        } catch (e: InterruptedException) {
            XLogUtil.log().e("同步获取Drawable 失败", e)
        }
        return null
    }


    /**
     * The holder's companion builds the GlideLoader on first access. JVM class initialization runs
     * that once, so every get() returns the same object.
     */
    private class GlideLoaderHolder {
        companion object {
            val holderInstance = GlideLoaderHolder()
        }

        private val loader = GlideLoader()

        fun getLoader(): GlideLoader {
            return loader
        }
    }

    companion object {
        @JvmStatic
        fun get(): GlideLoader = GlideLoaderHolder.holderInstance.getLoader()
    }
}
