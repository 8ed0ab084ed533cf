/*
 * Turns any failure of the hot-schools request into one empty list, so the recommend zip still
 * gets a school list.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.models.education.SchoolModel
import rx.Observable
import rx.functions.Func1
import java.util.ArrayList

object EmptySchoolsOnError : Func1<Throwable, Observable<out List<SchoolModel>>> {
    override fun call(e: Throwable?): Observable<out List<SchoolModel>> {
        return Observable.just(ArrayList())
    }
}
