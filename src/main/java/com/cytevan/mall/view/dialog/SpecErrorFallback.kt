/*
 * Replaces any error in a spec-info stream with one emitted null, so subscribers get null instead
 * of the error.
 */
package com.cytevan.mall.view.dialog

import com.cytevan.core.business_center.models.mall.GoodsSpecInfoModel
import rx.Observable
import rx.functions.Func1

internal object SpecErrorFallback : Func1<Throwable, Observable<out GoodsSpecInfoModel>> {
    override fun call(e: Throwable): Observable<out GoodsSpecInfoModel> {
        return Observable.just<GoodsSpecInfoModel>(null)
    }
}
