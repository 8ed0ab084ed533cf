/*
 * Turns any error in a comments stream into one empty mutable comment list, so the stream still
 * emits instead of failing; one lazily created instance is shared.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.models.CommentModel

import rx.Observable
import rx.functions.Func1

internal class CommentsErrorFallback : Func1<Throwable, Observable<out MutableList<CommentModel>>> {
    companion object {
        val instance: CommentsErrorFallback by lazy {
            CommentsErrorFallback()
        }
    }

    override fun call(t: Throwable?): Observable<out MutableList<CommentModel>> {
        return Observable.just(mutableListOf())
    }
}
