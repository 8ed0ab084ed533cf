/*
 * Turns any failure of the ad-sense group request into one empty list, so a downstream zip still
 * gets a value.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.models.AdSenseGroupModel
import rx.Observable
import rx.functions.Func1
import java.util.ArrayList

object EmptyAdSenseGroupsOnError : Func1<Throwable, Observable<out List<AdSenseGroupModel>>> {
    override fun call(e: Throwable?): Observable<out List<AdSenseGroupModel>> {
        return Observable.just(ArrayList())
    }
}
