package com.cytevan.core.business_center.utils

import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxSubscriber
import rx.Observable
import rx.Subscription
import rx.exceptions.OnErrorNotImplementedException
import rx.subscriptions.CompositeSubscription

/**
 * @description: RxJava的拓展方法
 */

/**
 * RxAndroid异步拓展方法
 */
fun <T> Observable<T>.async(): Observable<T> {
    // The threads used are whatever RxHelper.applySchedule sets.
    return compose(RxHelper.applySchedule())
}

/**
 * Subscription拓展方法，方便连贯写法
 */
fun Subscription.addTo(compositeSubscription: CompositeSubscription?): Subscription {
    // With a null composite the subscription is not tracked. It returns this so calls can chain.
    compositeSubscription?.add(this)
    return this
}

/**
 * Observable的拓展方法，为了可以更好的统一对请求的不同状态进行统一处理
 */
fun <T> Observable<T>.serviceSubscribeBy(
    onStart: (() -> Unit)? = null,
    onNext: ((T?) -> Unit)? = null,
    onNextNotNull: ((t: T) -> Unit)? = null,
    onDataNotFound: (() -> Unit)? = null,
    onError: ((customErrorCode: Int, msg: String?) -> Unit)? = null,
    onFinally: (() -> Unit)? = null,
    onComplete: (() -> Unit)? = null
): Subscription {
    // Each override calls super first, so RxSubscriber's own handling runs before the caller's
    // callback.
    return subscribe(object : RxSubscriber<T>() {

        override fun onStart() {
            super.onStart()
            onStart?.invoke()
        }

        override fun onNext(t: T?) {
            // onNext also receives null values. onNextNotNull runs only for non-null ones.
            onNext?.invoke(t)
            if (t != null) {
                onNextNotNull?.invoke(t)
            }
        }

        override fun onDataNotFound() {
            super.onDataNotFound()
            onDataNotFound?.invoke()
        }

        override fun onFinally() {
            super.onFinally()
            onFinally?.invoke()
        }

        override fun onError(customErrorCode: Int, msg: String?) {
            super.onError(customErrorCode, msg)
            onError?.invoke(customErrorCode, msg)
        }

        override fun onComplete() {
            super.onComplete()
            onComplete?.invoke()
        }
    })
}

/**
 * This subscribes right away and returns the Subscription rather than adding an operator.
 */
fun <T> Observable<T>.doOnNextNotNull(action: (t: T) -> Unit): Subscription {
    return serviceSubscribeBy(onNextNotNull = action)
}

/**
 * onError中，默认使用不处理异常，直接抛出异常
 */
fun <T> Observable<T>.subscribeBy(
        onNext: (t: T) -> Unit = {},
        onError: (e: Throwable) -> Unit = { throw OnErrorNotImplementedException(it) },
        onCompleted: () -> Unit = {}
): Subscription = subscribe(onNext, onError, onCompleted)
