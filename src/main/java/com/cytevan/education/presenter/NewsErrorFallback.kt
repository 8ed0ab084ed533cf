/*
 * Turns any error in a school news stream into one empty mutable news list, so the stream still
 * emits instead of failing; one lazily created instance is shared.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.model.pojo.education.SchoolNewsPojo

import rx.Observable
import rx.functions.Func1

internal class NewsErrorFallback : Func1<Throwable, Observable<out MutableList<SchoolNewsPojo>>> {
    companion object {
        val instance: NewsErrorFallback by lazy {
            NewsErrorFallback()
        }
    }

    override fun call(t: Throwable?): Observable<out MutableList<SchoolNewsPojo>> {
        return Observable.just(mutableListOf())
    }
}
