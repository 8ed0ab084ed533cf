/*
 * Adds ImageView extension functions that send each request to the shared XImageLoader. The show
 * variants store the requested url, or a resource id as text, in the view tag tag_display_url.
 * They skip a call whose value equals that tag and reset the tag to an empty string on failure,
 * and clear() resets it too. The load variants neither read nor write the tag.
 */
@file:JvmName("XImageLoaderKt")

package com.cytevan.core.support.widget

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.cytevan.core.support.image.GrayPlaceHolderOption
import com.cytevan.core.support.image.MJBImageOption
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.image.glide.MJBRequestListener

@SuppressLint("CheckResult")
fun ImageView.clear() {
    // The pending request is cleared before the tag is reset, so the next show with a non-empty
    // url always starts a new request.
    XImageLoader.get().clear(this)
    setTag(com.cytevan.core.support.R.id.tag_display_url, "")
}

fun ImageView.load(url: String) {
    XImageLoader.get().load(this, url)
}

/** The same load with the view as the first argument, as the screens call it. */
@JvmName("loadInto")
fun load(imageView: ImageView, url: String) {
    // The JVM name loadInto is required because this function and the extension
    // ImageView.load(String) would otherwise both compile to load(ImageView, String) in
    // XImageLoaderKt.
    XImageLoader.get().load(imageView, url)
}

fun ImageView.loadWithGrayBg(url: String) {
    // A single option selects the non-vararg load overload, which Kotlin prefers over the vararg
    // one.
    XImageLoader.get().load(this, url, GrayPlaceHolderOption.get())
}

@SuppressLint("CheckResult")
fun ImageView.show(url: String, options: Options? = null) {
    // The listener has no default value, so null is passed explicitly to reach the tag-checking
    // overload.
    show(url, options, null)
}

@SuppressLint("CheckResult")
fun ImageView.show(url: String, options: Options? = null, listener: MJBRequestListener<Drawable>?) {
    // 已显示同一地址时不再重复加载；加载失败时清空标记，以便再次显示时重新加载
    if (getTag(com.cytevan.core.support.R.id.tag_display_url) == url) {
        // A skipped call starts no request and never calls the listener; for example, a second
        // show("a.png") returns here.
        return
    }

    // The tag is set before the request starts, so a repeat show with the same url is skipped
    // while the first load is still in flight.
    setTag(com.cytevan.core.support.R.id.tag_display_url, url)
    XImageLoader.get().show(
        this,
        url,
        options,
        object : MJBRequestListener<Drawable> {
            override fun onLoadFailed(e: Exception?): Boolean {
                setTag(com.cytevan.core.support.R.id.tag_display_url, "")
                // If the caller gave no listener, true is returned; otherwise the caller's own
                // answer is passed on.
                return listener?.onLoadFailed(e) ?: true
            }

            override fun onResourceReady(resource: Drawable?) {
                // Success leaves the tag in place, so the view keeps skipping that url until
                // clear() or a failure resets it.
                listener?.onResourceReady(resource)
            }

        }
    )
}

@SuppressLint("CheckResult")
fun ImageView.load(url: String, option: MJBImageOption?) {
    return XImageLoader.get().load(this, url, option)

}

@SuppressLint("CheckResult")
fun ImageView.load(url: String, block: (MutableList<MJBImageOption>.() -> Unit)) {
    // The block fills a fresh list, for example add(GrayPlaceHolderOption.get()) gives one option,
    // and an empty block sends zero options to the vararg overload.
    return XImageLoader.get().load(this, url, *(mutableListOf<MJBImageOption>().apply(block).toTypedArray()))

}

@SuppressLint("CheckResult")
fun ImageView.show(
    @DrawableRes resourceId: Int,
    options: Options? = null
) {
    show(resourceId, options, null)
}

@SuppressLint("CheckResult")
fun ImageView.show(
    @DrawableRes resourceId: Int,
    options: Options? = null, listener: MJBRequestListener<Drawable>?
) {
    // 已显示同一资源时不再重复加载；加载失败时清空标记，以便再次显示时重新加载
    if (getTag(com.cytevan.core.support.R.id.tag_display_url) == resourceId.toString()) {
        return
    }

    // Resource ids are stored as decimal text, so id 42 becomes "42", and the equality check above
    // compares in the same form.
    setTag(com.cytevan.core.support.R.id.tag_display_url, resourceId.toString())
    XImageLoader.get().show(
        this,
        resourceId,
        options,
        object : MJBRequestListener<Drawable> {
            override fun onLoadFailed(e: Exception?): Boolean {
                // Resetting the tag on failure lets a later show of the same resource id try
                // again.
                setTag(com.cytevan.core.support.R.id.tag_display_url, "")
                return listener?.onLoadFailed(e) ?: true
            }

            override fun onResourceReady(resource: Drawable?) {
                listener?.onResourceReady(resource)
            }

        }
    )
}
@SuppressLint("CheckResult")
fun ImageView.load(url: String, vararg options: MJBImageOption) {
    // With no options, load(url) selects the separate non-vararg extension instead of this one.
    return XImageLoader.get().load(this, url, *options)
}
