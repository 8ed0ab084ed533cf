/*
 * Error handler for topic-list streams that swallows the throwable and emits one empty mutable
 * list instead, so the stream ends normally.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import rx.Observable
import rx.functions.Func1

internal object ErrorToEmptyListFallback : Func1<Throwable, Observable<out List<TypeViewModel>>> {
    override fun call(t: Throwable?): Observable<out List<TypeViewModel>> {
        return  Observable.just(mutableListOf())
    }
}
