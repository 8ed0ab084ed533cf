/*
 * Lets callers subscribe with just an item lambda; completion and errors are only logged under one
 * tag.
 */
package com.velvovex.r2.kextention

import android.util.Log
import rx.Observable
import rx.Subscriber
import rx.Subscription

private var TAG = "RxExtention"
public fun <T> Observable<T>.mySubscribe(action:(T)->Unit): Subscription {
    return subscribe(object: Subscriber<T>(){
        override fun onNext(t: T) {
            action(t)
        }

        override fun onCompleted() {
            Log.i(TAG, "onCompleted")
        }

        // Errors are logged, never rethrown.
        override fun onError(e: Throwable?) {
            Log.e(TAG, e?.message ?: "", e)
        }
    })
}
