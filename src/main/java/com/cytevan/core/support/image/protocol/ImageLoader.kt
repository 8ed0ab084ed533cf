/*
 * Declares the contract for an image loader: a one-time initialize with an app config, then calls
 * that put images from URLs, drawable resources or Uris into ImageViews or view backgrounds, fetch
 * bitmaps, drawables or files, and manage caches and request pausing. Results reach the caller in
 * one of three ways: written into a view, passed to a nullable listener typed by the result kind
 * (Drawable, Bitmap, File), or returned directly or as an rx Observable. Each method takes either
 * MJBImageOption or Options, never both, so callers must pick the overload that matches the option
 * type they hold.
 */
package com.cytevan.core.support.image.protocol

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.support.image.ImageLoaderAppConfig
import com.cytevan.core.support.image.MJBImageOption
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.image.glide.MJBRequestListener
import com.cytevan.core.support.image.glide.MJBResourceListener

import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

import rx.Observable

/**
 * Description: 图片加载协议
 */
interface ImageLoader{
    /**
     * 初始化图片加载器，注入加载器配置
     */
    fun initialize(imageLoaderAppConfig: ImageLoaderAppConfig)

    /**
     * Lets callers test whether initialize has run; the interface itself does not stop other
     * methods from being called first.
     */
    fun isInitialized(): Boolean

    /**
     * This is the only method that targets an ImageView with an MJBImageOption and also reports
     * the Drawable result to a listener.
     */
    fun superLoad(imageView: ImageView,
                  endlessUrl: String,
                  option: MJBImageOption?,
                  listener: MJBRequestListener<Drawable>?)

    /**
     * 加载图片至ImageView中设置的hint固定大小
     */
    fun load(imageView: ImageView,
             endlessUrl: String)

    /**
     * 加载图片至ImageView中设置的hint固定大小
     */
    fun load(imageView: ImageView,
             endlessUrl: String,
             option: MJBImageOption?)

    /**
     * There is no target view and the method returns Unit, so the Bitmap reaches the caller only
     * through the listener.
     */
    fun load(context: Context,
             endlessUrl: String,
             option: MJBImageOption?,
             listener: MJBRequestListener<Bitmap>?)



    /**
     * A call with just a view and a URL resolves to the two-argument load, because Kotlin prefers
     * a non-vararg candidate over an empty vararg.
     */
    fun load(imageView: ImageView,
             endlessUrl: String,
             vararg options: MJBImageOption)




    /**
     * Loads a drawable resource, taking a single nullable option rather than a vararg.
     */
    fun load(imageView: ImageView,
             @DrawableRes resourceId: Int,
             options: MJBImageOption?)

    /**
     * The result is a File handed to the listener, not an image placed into a view.
     */
    fun download(context: Context,
                 endlessUrl: String,
                 option: MJBImageOption?,
                 listener: MJBRequestListener<File>?)

    /**
     * The show family takes Options rather than MJBImageOption, from here through the URL
     * overloads.
     */
    fun show(imageView: ImageView,
             @DrawableRes resourceId: Int)

    fun show(imageView: ImageView,
             @DrawableRes resourceId: Int,
             options: Options?)


    fun show(imageView: ImageView,
             @DrawableRes resourceId: Int,
             options: Options?,
             listener: MJBRequestListener<Drawable>?)

    /**
     * Uri overloads mirror the resource-id ones: no options, with options, and with options plus a
     * Drawable listener.
     */
    fun show(imageView: ImageView,
             uri: Uri)

    fun show(imageView: ImageView,
             uri: Uri,
             options: Options?)

    fun show(imageView: ImageView,
             uri: Uri,
             options: Options?,
             listener: MJBRequestListener<Drawable>?)

    /**
     * Overloads that take a String URL.
     */
    fun show(imageView: ImageView,
             url: String)

    fun show(imageView: ImageView,
             url: String,
             options: Options?)

    /**
     * Targets any View's background instead of an ImageView's content.
     */
    fun showBackground(view: View, url: String)

    fun showBackground(view: View, url: String, options: Options?)

    fun showBackground(view: View, url: String, options: Options?, listener: MJBRequestListener<Drawable>?)

    fun show(imageView: ImageView,
             url: String,
             options: Options?,
             listener: MJBRequestListener<Drawable>?)



    /**
     * Takes only the view, so it acts on whatever that view is currently showing.
     */
    fun clear(imageView: ImageView)

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    fun isCached(context: Context, url: String):Boolean

    fun loadGifCompatibility(imageView: ImageView,
                             @DrawableRes resourceId: Int,
                             vararg options:MJBImageOption)

    /**
     * The listener is required and non-null here, and it comes before the vararg so options can
     * trail the call.
     */
    fun loadGifCompatibility(imageView: ImageView,
                             url: String,
                             listener: MJBResourceListener<Drawable>,
                             vararg options:MJBImageOption)

    /**
     * Both cache-clearing calls take no Context, unlike the other methods that need one.
     */
    fun clearDiskCache()

    fun clearMemory()

    /**
     * Every sync loader returns a nullable result, so callers must handle null.
     */
    fun loadDrawableSync(context: Context,
                         @DrawableRes resourceId: Int):Drawable?

    fun loadDrawableSync(context: Context,
                         @DrawableRes resourceId: Int,
                         options: Options?):Drawable?

    fun loadDrawableSync(context: Context,
                         url: String):Drawable?

    fun loadDrawableSync(context: Context,
                         url: String,
                         options: Options?):Drawable?

    fun loadBitmapSync(context: Context,
                         url: String):Bitmap?

    fun loadBitmapSync(context: Context,
                         url: String,
                         option: MJBImageOption?):Bitmap?

    fun stopAnimatedWebP(imageView: ImageView)
    /**
     * Pairs with stopAnimatedWebP on the same ImageView.
     */
    fun startAnimatedWebP(imageView: ImageView)

    /**
     * 设置恢复图片加载
     */
    fun resumeRequests(context: Context)

    /**
     * 设置暂停图片加载
     */
    fun pauseRequests(context: Context)
    /**
     * A RecyclerView argument selects the next overload, because Kotlin picks the most specific
     * parameter type; both accept a null view.
     */
    fun handleScrollState(view: View?, newState:Int)
    fun handleScrollState(view: RecyclerView?, newState:Int)
    /**
     * Returns an rx 1.x Observable that emits the Bitmap, with a flag that controls whether a
     * hardware bitmap config is allowed.
     */
    fun loadBitmapAsync(context: Context,
                        url: String,
                        disallowHardwareConfig: Boolean): Observable<Bitmap>
    /**
     * Overload without the hardware-config flag.
     */
    fun loadBitmapAsync(context: Context, url: String): Observable<Bitmap>

    /**
     * 预加载图片
     * @param context Context
     * @param endlessUrl String
     * @param options Options?
     */
    fun preload(context: Context,
                endlessUrl: String,
                options: Options? = null)
}
