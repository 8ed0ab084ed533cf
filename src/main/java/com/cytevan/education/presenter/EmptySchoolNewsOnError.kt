/*
 * Turns any failure of the school news request into one empty list, so the stream ends normally
 * instead of with an error.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.model.pojo.education.SchoolNewsPojo
import rx.Observable
import rx.functions.Func1
import java.util.ArrayList

object EmptySchoolNewsOnError : Func1<Throwable, Observable<out List<SchoolNewsPojo>>> {
    override fun call(e: Throwable?): Observable<out List<SchoolNewsPojo>> {
        return Observable.just(ArrayList())
    }
}
