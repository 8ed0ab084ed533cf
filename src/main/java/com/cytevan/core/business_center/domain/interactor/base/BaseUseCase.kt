package com.cytevan.core.business_center.domain.interactor.base

import com.cytevan.core.business_center.network.base.RxHelper
import rx.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * A job of the domain layer: buildObservable makes its stream for the params; execute runs it,
 * handing the stream to onResult (which subscribes) or, without one, subscribing with a subscriber
 * that ignores the result. dispose unsubscribes every run.
 */
abstract class BaseUseCase<T, P> {

    private val subscriptions = CompositeSubscription()

    abstract fun buildObservable(params: P): Observable<out T?>

    @Suppress("UNCHECKED_CAST")
    @JvmOverloads
    open fun execute(params: P, onResult: ((Observable<out T>) -> Subscription)? = null): Subscription {
        val observable = buildObservable(params) as Observable<out T>
        val subscription = onResult?.invoke(observable) ?: observable.subscribe(RxHelper.empty<Any?>())
        subscriptions.add(subscription)
        return subscription
    }

    fun dispose() {
        subscriptions.clear()
    }
}
