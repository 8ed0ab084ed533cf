/*
 * Turns any Throwable into an Observable that emits one empty mutable list and then completes.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XLogUtil
import rx.Observable
import rx.functions.Func1

/**
 *  Return an empty list if an exception occurs
 */
internal object EmptyListOnError: Func1<Throwable, Observable<out List<TypeViewModel>>>{
    override fun call(throwable: Throwable): Observable<out List<TypeViewModel>> {
        // The throwable is logged first, because it is swallowed here and no error reaches later
        // subscribers.
        XLogUtil.log().e("[HomeTabRecommendFragment] loadRecommendations: error so return empty list",throwable)
        return Observable.just(mutableListOf())
    }
}
