/*
 * Error handler for the banner stream: any throwable, null included, is swallowed and replaced by
 * one banner model with an empty banner list.
 */
package com.cytevan.presenter

import com.cytevan.views.viewholder.HomeTabBannerViewHolder
import rx.Observable
import rx.functions.Func1

internal object ErrorToEmptyBannerFallback : Func1<Throwable, Observable<out HomeTabBannerViewHolder.TabTopicBannerViewModel>> {
    override fun call(t: Throwable?): Observable<out HomeTabBannerViewHolder.TabTopicBannerViewModel> {
        return  Observable.just(HomeTabBannerViewHolder.TabTopicBannerViewModel(banners = listOf()))
    }
}
