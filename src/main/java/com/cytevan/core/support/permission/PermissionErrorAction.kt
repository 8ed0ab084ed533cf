/*
 * Error handler for a permission request stream: it logs the throwable's message, then runs the
 * optional callback if one was supplied.
 */
package com.cytevan.core.support.permission

import com.cytevan.core.support.utils.XLogUtil

import rx.functions.Action1

internal class PermissionErrorAction(private val errorCallBack: (() -> Unit)?): Action1<Throwable> {
    override fun call(t: Throwable) {
        XLogUtil.log().e("onError:${t.message}")
        errorCallBack?.invoke()
    }
}
