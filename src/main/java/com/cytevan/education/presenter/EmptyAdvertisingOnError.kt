/*
 * Turns any failure of the advertising request into one blank AdvertisingModel, so a downstream
 * zip still gets a value.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.models.AdvertisingModel
import rx.Observable
import rx.functions.Func1

object EmptyAdvertisingOnError : Func1<Throwable, Observable<out AdvertisingModel>> {
    override fun call(e: Throwable?): Observable<out AdvertisingModel> {
        return Observable.just(AdvertisingModel())
    }
}
