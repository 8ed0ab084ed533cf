package com.cytevan.core.business_center.utils

import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.network.base.RxThrowable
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
 *
 * The callers name the same callbacks in several ways; the parameters after onComplete are those
 * names, each run with its group: started (onStart ...), next (onNext ..., and the ...Nullable
 * names taking T?), next not
 * null (onNextNotNull ...), no data, code 20101 (onDataNotFound ...), error with code and message
 * (onError ...), server errors only (onServerError ...: a code the server answered), other errors
 * only (onOtherError, onErrorObserver: no answer from the server), any error without arguments
 * (requestCanceled), completed (onComplete ...), and finally (onFinally ...: after completion or error).
 */
fun <T> Observable<T>.serviceSubscribeBy(
    onStart: (() -> Unit)? = null,
    onNext: ((T) -> Unit)? = null,
    onNextNotNull: ((t: T) -> Unit)? = null,
    onDataNotFound: (() -> Unit)? = null,
    onError: ((customErrorCode: Int, msg: String?) -> Unit)? = null,
    onFinally: (() -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    onSubscribe: (() -> Unit)? = null,
    doOnSubscribe: (() -> Unit)? = null,
    start: (() -> Unit)? = null,
    onStartAction: (() -> Unit)? = null,
    onOtherStart: (() -> Unit)? = null,
    onBefore: (() -> Unit)? = null,
    onLoading: (() -> Unit)? = null,
    preHandle: (() -> Unit)? = null,
    onSuccess: ((T) -> Unit)? = null,
    success: ((T) -> Unit)? = null,
    next: ((T) -> Unit)? = null,
    onNextNullable: ((T?) -> Unit)? = null,
    onNullableNext: ((T?) -> Unit)? = null,
    onNullableSuccess: ((T?) -> Unit)? = null,
    onSuccessNullable: ((T?) -> Unit)? = null,
    onServiceNext: ((T) -> Unit)? = null,
    doOnResponse: ((T) -> Unit)? = null,
    nextNotNull: ((t: T) -> Unit)? = null,
    onSuccessNotNull: ((t: T) -> Unit)? = null,
    onNextSucceed: ((t: T) -> Unit)? = null,
    onDataFound: ((t: T) -> Unit)? = null,
    onEmpty: (() -> Unit)? = null,
    onNoData: (() -> Unit)? = null,
    noMoreData: (() -> Unit)? = null,
    onServiceError: (() -> Unit)? = null,
    onFail: ((customErrorCode: Int, msg: String?) -> Unit)? = null,
    onFailure: ((customErrorCode: Int, msg: String?) -> Unit)? = null,
    onFailed: ((customErrorCode: Int, msg: String?) -> Unit)? = null,
    error: ((customErrorCode: Int, msg: String?) -> Unit)? = null,
    fail: ((customErrorCode: Int, msg: String?) -> Unit)? = null,
    failure: ((customErrorCode: Int, msg: String?) -> Unit)? = null,
    onErrorCall: ((customErrorCode: Int, msg: String?) -> Unit)? = null,
    onNextError: ((customErrorCode: Int, msg: String?) -> Unit)? = null,
    onServerError: ((customErrorCode: Int, msg: String?) -> Unit)? = null,
    onServerFailure: ((customErrorCode: Int, msg: String?) -> Unit)? = null,
    onApiFailure: ((customErrorCode: Int, msg: String?) -> Unit)? = null,
    onCodeFail: ((customErrorCode: Int, msg: String?) -> Unit)? = null,
    onGeneralRejected: ((customErrorCode: Int, msg: String?) -> Unit)? = null,
    onOtherError: (() -> Unit)? = null,
    onErrorObserver: (() -> Unit)? = null,
    requestCanceled: (() -> Unit)? = null,
    onCompleted: (() -> Unit)? = null,
    complete: (() -> Unit)? = null,
    doOnCompleted: (() -> Unit)? = null,
    doFinally: (() -> Unit)? = null,
    finally: (() -> Unit)? = null,
    doOnFinally: (() -> Unit)? = null,
    onFinish: (() -> Unit)? = null,
    onFinished: (() -> Unit)? = null,
    onFinal: (() -> Unit)? = null,
    onFinalAction: (() -> Unit)? = null,
    onAnyway: (() -> Unit)? = null,
    onOtherEnd: (() -> Unit)? = null,
    onLoadCompleted: (() -> Unit)? = null,
    doOnTerminate: (() -> Unit)? = null,
    onTerminate: (() -> Unit)? = null,
    doAfterTerminate: (() -> Unit)? = null,
    onTerminateDetach: (() -> Unit)? = null
): Subscription {
    val starts = listOfNotNull(onStart, onSubscribe, doOnSubscribe, start, onStartAction, onOtherStart, onBefore, onLoading, preHandle)
    val nexts = listOfNotNull(onNext, onSuccess, success, next, onServiceNext, doOnResponse)
    val nullableNexts = listOfNotNull(onNextNullable, onNullableNext, onNullableSuccess, onSuccessNullable)
    val notNullNexts = listOfNotNull(onNextNotNull, nextNotNull, onSuccessNotNull, onNextSucceed, onDataFound)
    val noData = listOfNotNull(onDataNotFound, onEmpty, onNoData, noMoreData, onServiceError)
    val errors = listOfNotNull(onError, onFail, onFailure, onFailed, error, fail, failure, onErrorCall, onNextError)
    val serverErrors = listOfNotNull(onServerError, onServerFailure, onApiFailure, onCodeFail, onGeneralRejected)
    val anyErrors = listOfNotNull(requestCanceled)
    val completes = listOfNotNull(onComplete, onCompleted, complete, doOnCompleted)
    val finallies = listOfNotNull(onFinally, doFinally, finally, doOnFinally, onFinish, onFinished, onFinal, onFinalAction,
            onAnyway, onOtherEnd, onLoadCompleted, doOnTerminate, onTerminate, doAfterTerminate, onTerminateDetach)
    // Each override calls super first, so RxSubscriber's own handling runs before the caller's
    // callback.
    return subscribe(object : RxSubscriber<T>() {

        override fun onStart() {
            super.onStart()
            starts.forEach { it.invoke() }
        }

        @Suppress("UNCHECKED_CAST")
        override fun onNext(t: T?) {
            // onNext gets each value as the stream's own type T (a null only where T allows it,
            // or where the server sent none); the ...Nullable names take T?, and onNextNotNull
            // runs only for non-null values.
            nexts.forEach { it.invoke(t as T) }
            nullableNexts.forEach { it.invoke(t) }
            if (t != null) {
                notNullNexts.forEach { it.invoke(t) }
            }
        }

        override fun onDataNotFound() {
            super.onDataNotFound()
            noData.forEach { it.invoke() }
        }

        override fun onFinally() {
            super.onFinally()
            finallies.forEach { it.invoke() }
        }

        override fun onError(customErrorCode: Int, msg: String?) {
            super.onError(customErrorCode, msg)
            errors.forEach { it.invoke(customErrorCode, msg) }
            if (customErrorCode == RxThrowable.NOT_CUSTOM_ERROR) {
                onOtherError?.invoke()
                onErrorObserver?.invoke()
            } else {
                serverErrors.forEach { it.invoke(customErrorCode, msg) }
            }
            anyErrors.forEach { it.invoke() }
        }

        override fun onComplete() {
            super.onComplete()
            completes.forEach { it.invoke() }
        }
    })
}

/**
 * The same subscription in the form that takes the observable first: onAnyApi runs whenever the
 * server answered the call (with data, or without: code 20101), before onComplete; onAnyFailure
 * gets the code and message of a call that failed.
 */
fun <T> serviceSubscribeBy(
    observable: Observable<T>,
    onNext: ((T) -> Unit)? = null,
    onAnyApi: (() -> Unit)? = null,
    onAnyFailure: ((customErrorCode: Int, msg: String?) -> Unit)? = null,
    onComplete: (() -> Unit)? = null
): Subscription = observable.serviceSubscribeBy(
    onNext = onNext,
    onError = onAnyFailure,
    onComplete = {
        onAnyApi?.invoke()
        onComplete?.invoke()
    }
)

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
