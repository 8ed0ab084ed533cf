/*
 * Turns any error in a school stream into one default-constructed SchoolModel, so the stream still
 * emits instead of failing; one lazily created instance is shared.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.models.education.SchoolModel

import rx.Observable
import rx.functions.Func1

internal class SchoolErrorFallback : Func1<Throwable, Observable<out SchoolModel>> {
    companion object {
        val instance: SchoolErrorFallback by lazy {
            SchoolErrorFallback()
        }
    }

    override fun call(t: Throwable?): Observable<out SchoolModel> {
        return Observable.just(SchoolModel())
    }
}
