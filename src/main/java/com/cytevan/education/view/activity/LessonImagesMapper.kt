/*
 * Wraps a lesson's image list in a one-item observable, so an Rx chain can flatMap a loaded lesson
 * into its images. One shared instance is kept for reuse.
 */
package com.cytevan.education.view.activity

import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.education.LessonModel
import rx.Observable
import rx.functions.Func1

/**
 * Maps a lesson to an observable of its images.
 */
internal class LessonImagesMapper : Func1<LessonModel, Observable<out MutableList<ImageCollectionModel>>>
{
    /**
     * Fetches nothing: emits model.images once as it stands, then completes.
     */
    override fun call(model: LessonModel): Observable<MutableList<ImageCollectionModel>> = Observable.just(model.images)

    companion object
    {
        @JvmField val instance = LessonImagesMapper()
    }
}
