/*
 * Extension functions that load an image URL into a view's background through XImageLoader,
 * keeping the requested URL in a view tag so that repeat calls skip reloading.
 */
package com.cytevan.core.support.utils

import android.graphics.drawable.Drawable
import android.view.View
import com.cytevan.core.support.R
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.image.glide.MJBRequestListener
import com.cytevan.core.support.widget.XImageLoader

fun View.showBackground(url: String) {
    showBackground(url, null)
}

fun View.showBackground(url: String, options: Options?) {
    // Uses reference inequality, so only the same String instance counts as already requested; an
    // equal string built elsewhere triggers a reload.
    if (getTag(R.id.tag_background_url) !== url) {
        setTag(R.id.tag_background_url, url)
        // Clears the old background before the new load starts.
        background = null
        XImageLoader.get().showBackground(this, url, options, object : MJBRequestListener<Drawable> {
            override fun onLoadFailed(e: Exception?): Boolean {
                // Clearing the tag on failure lets a later call with the same URL try again.
                setTag(R.id.tag_background_url, "")
                return true
            }

            override fun onResourceReady(resource: Drawable?) {}
        })
    }
}
