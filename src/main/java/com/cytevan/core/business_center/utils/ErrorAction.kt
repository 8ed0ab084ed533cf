/*
 * Handles an Rx error by logging its message, then running the optional callback when one was
 * given.
 */
package com.cytevan.core.business_center.utils

import com.cytevan.core.support.utils.XLogUtil
import rx.functions.Action1

internal class ErrorAction(private val errorcallback: (() -> Unit)? ) : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        XLogUtil.log().e("onError:" + throwable.message)
        errorcallback?.invoke()
    }
}
