/*
 * Error fallback for the recommend title that replaces any failure with the fixed default title.
 */
package com.cytevan.education.presenter

import rx.Observable
import rx.functions.Func1

object DefaultTitleOnError : Func1<Throwable, Observable<out String>> {
    override fun call(e: Throwable?): Observable<out String> {
        return Observable.just("精选-名校")
    }
}
