/*
 * Wraps one ImageLoader and forwards every method of that interface to it unchanged, adding no
 * logic of its own. The wrapped loader defaults to GlideLoader.get(), and get() hands out one
 * shared instance built that way, created lazily by a holder object. Nothing is checked here, so
 * any rule on call order, such as initializing before loading, and each method's threading and
 * null handling are whatever the delegate enforces.
 */
package com.cytevan.core.support.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.support.image.GlideLoader
import com.cytevan.core.support.image.ImageLoaderAppConfig
import com.cytevan.core.support.image.MJBImageOption
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.image.glide.MJBRequestListener
import com.cytevan.core.support.image.glide.MJBResourceListener
import com.cytevan.core.support.image.protocol.ImageLoader

import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

import rx.Observable

/**
 * A caller may pass another ImageLoader to the constructor, but the shared instance from get()
 * always uses the default argument.
 */
class XImageLoader(glideImageLoader: ImageLoader = GlideLoader.get()) : ImageLoader {

    /**
     * Set once at construction and never reassigned, so every override below reaches the same
     * loader for the lifetime of this object.
     */
    private val delegate: ImageLoader = glideImageLoader

    companion object {
        /**
         * JvmStatic lets Java code call XImageLoader.get() directly instead of going through the
         * Companion field.
         */
        @JvmStatic
        fun get(): XImageLoader {
            return SingletonHolder.loader
        }
    }

    /**
     * A Kotlin object is initialized on first access, so the shared loader is built on the first
     * get() call, and JVM class initialization builds it only once even when threads race.
     */
    private object SingletonHolder {
        val loader = XImageLoader()
    }

    /**
     * The config goes straight through; whether a second initialize call is accepted or ignored
     * depends on the delegate.
     */
    override fun initialize(imageLoaderAppConfig: ImageLoaderAppConfig) {
        delegate.initialize(imageLoaderAppConfig)
    }

    override fun isInitialized(): Boolean {
        return delegate.isInitialized()
    }

    override fun clearMemory() {
        delegate.clearMemory()
    }

    override fun clearDiskCache() {
        delegate.clearDiskCache()
    }

    /**
     * Pause and resume are passed through separately, so a caller that pauses must call
     * resumeRequests with a matching context.
     */
    override fun pauseRequests(context: Context) {
        return delegate.pauseRequests(context)
    }

    override fun resumeRequests(context: Context) {
        return delegate.resumeRequests(context)
    }

    /**
     * Kotlin picks this overload or the RecyclerView one by the argument's static type, so a
     * RecyclerView held in a View variable comes here.
     */
    override fun handleScrollState(view: View?, scrollState: Int) {
        return delegate.handleScrollState(view, scrollState)
    }

    override fun handleScrollState(view: RecyclerView?, scrollState: Int) {
        return delegate.handleScrollState(view, scrollState)
    }

    override fun startAnimatedWebP(imageView: ImageView) {
        delegate.startAnimatedWebP(imageView)
    }

    override fun stopAnimatedWebP(imageView: ImageView) {
        delegate.stopAnimatedWebP(imageView)
    }

    /**
     * The return type allows null, so callers must handle a missing bitmap as well as any
     * exception the delegate throws.
     */
    override fun loadBitmapSync(context: Context, url: String): Bitmap? {
        return delegate.loadBitmapSync(context, url)
    }

    override fun loadBitmapSync(context: Context, url: String, option: MJBImageOption?): Bitmap? {
        return delegate.loadBitmapSync(context, url, option)
    }

    /**
     * Returns the delegate's RxJava 1 Observable as is, so scheduling and error delivery follow
     * that Observable.
     */
    override fun loadBitmapAsync(context: Context, url: String): Observable<Bitmap> {
        return delegate.loadBitmapAsync(context, url)
    }

    override fun loadBitmapAsync(context: Context, url: String, disallowHardwareConfig: Boolean): Observable<Bitmap> {
        return delegate.loadBitmapAsync(context, url, disallowHardwareConfig)
    }

    override fun load(context: Context, url: String, option: MJBImageOption?, listener: MJBRequestListener<Bitmap>?) {
        delegate.load(context, url, option, listener)
    }

    override fun download(context: Context, url: String, option: MJBImageOption?, listener: MJBRequestListener<File>?) {
        delegate.download(context, url, option, listener)
    }

    override fun clear(view: ImageView) {
        delegate.clear(view)
    }

    override fun show(imageView: ImageView, @DrawableRes resourceId: Int) {
        delegate.show(imageView, resourceId)
    }

    override fun show(imageView: ImageView, @DrawableRes resourceId: Int, options: Options?) {
        delegate.show(imageView, resourceId, options)
    }

    override fun show(imageView: ImageView, @DrawableRes resourceId: Int, options: Options?, listener: MJBRequestListener<Drawable>?) {
        delegate.show(imageView, resourceId, options, listener)
    }

    override fun show(imageView: ImageView, url: String) {
        delegate.show(imageView, url)
    }

    override fun show(imageView: ImageView, url: String, options: Options?) {
        delegate.show(imageView, url, options)
    }

    override fun show(imageView: ImageView, url: String, options: Options?, listener: MJBRequestListener<Drawable>?) {
        delegate.show(imageView, url, options, listener)
    }

    override fun show(imageView: ImageView, uri: Uri) {
        delegate.show(imageView, uri)
    }

    override fun show(imageView: ImageView, uri: Uri, options: Options?) {
        delegate.show(imageView, uri, options)
    }

    override fun show(imageView: ImageView, uri: Uri, options: Options?, listener: MJBRequestListener<Drawable>?) {
        delegate.show(imageView, uri, options, listener)
    }

    override fun preload(context: Context, url: String, options: Options?) {
        delegate.preload(context, url, options)
    }

    override fun loadDrawableSync(context: Context, @DrawableRes resourceId: Int): Drawable? {
        return delegate.loadDrawableSync(context, resourceId)
    }

    override fun loadDrawableSync(context: Context, @DrawableRes resourceId: Int, options: Options?): Drawable? {
        return delegate.loadDrawableSync(context, resourceId, options)
    }

    override fun loadDrawableSync(context: Context, url: String): Drawable? {
        return delegate.loadDrawableSync(context, url)
    }

    override fun loadDrawableSync(context: Context, url: String, options: Options?): Drawable? {
        return delegate.loadDrawableSync(context, url, options)
    }

    /**
     * The Throws annotation is repeated so that Java callers see these checked exceptions; Kotlin
     * itself does not check them.
     */
    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    override fun isCached(context: Context, url: String): Boolean {
        return delegate.isCached(context, url)
    }

    override fun load(imageView: ImageView, url: String, option: MJBImageOption?) {
        delegate.load(imageView, url, option)
    }

    /**
     * The spread operator passes the array on as separate vararg elements; without it the array
     * would not match the delegate's vararg parameter.
     */
    override fun load(imageView: ImageView, url: String, vararg options: MJBImageOption) {
        delegate.load(imageView, url, *options)
    }

    override fun load(imageView: ImageView, url: String) {
        delegate.load(imageView, url)
    }

    override fun load(imageView: ImageView, @DrawableRes resourceId: Int, option: MJBImageOption?) {
        delegate.load(imageView, resourceId, option)
    }

    /**
     * Unlike the other listeners here, this one is non-null, so a listener must always be
     * supplied.
     */
    override fun loadGifCompatibility(imageView: ImageView, url: String, listener: MJBResourceListener<Drawable>, vararg options: MJBImageOption) {
        delegate.loadGifCompatibility(imageView, url, listener, *options)
    }

    override fun loadGifCompatibility(imageView: ImageView, @DrawableRes resourceId: Int, vararg options: MJBImageOption) {
        delegate.loadGifCompatibility(imageView, resourceId, *options)
    }

    override fun showBackground(view: View, url: String) {
        delegate.showBackground(view, url)
    }

    override fun showBackground(view: View, url: String, options: Options?) {
        delegate.showBackground(view, url, options)
    }

    override fun showBackground(view: View, url: String, options: Options?, listener: MJBRequestListener<Drawable>?) {
        delegate.showBackground(view, url, options, listener)
    }

    override fun superLoad(imageView: ImageView, url: String, option: MJBImageOption?, listener: MJBRequestListener<Drawable>?) {
        delegate.superLoad(imageView, url, option, listener)
    }
}
