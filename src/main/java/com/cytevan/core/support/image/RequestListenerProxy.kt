/*
 * Adapts an MJBRequestListener to Glide's RequestListener, passing on only the exception or the
 * loaded resource and dropping model, target and data source. A failure returns the wrapped
 * listener's answer, where true tells Glide the failure is handled. onResourceReady always returns
 * false, so Glide still delivers the resource to the target.
 */
package com.cytevan.core.support.image

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cytevan.core.support.image.glide.MJBRequestListener

class RequestListenerProxy<R>(private val listener: MJBRequestListener<R>) : RequestListener<R> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<R>, isFirstResource: Boolean): Boolean {
        return listener.onLoadFailed(e)
    }

    override fun onResourceReady(resource: R & Any, model: Any, target: Target<R>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        listener.onResourceReady(resource)
        return false
    }

}
