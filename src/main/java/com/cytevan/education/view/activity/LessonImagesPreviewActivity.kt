/*
 * Shows a lesson's images in the shared preview grid. The lesson id comes from the routed intent,
 * and the lesson detail is loaded through RxRetrofit. LessonImagesMapper then turns that detail
 * into the image list the grid shows. Title and description are set before the base setup runs.
 */
package com.cytevan.education.view.activity

import com.cytevan.core.business_center.activity.ImagePreviewGridActivity
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.education.model.SchoolApi
import com.cytevan.router.annotation.MJBRoute
import core.support.unsafeLazy
import rx.Observable

@MJBRoute("lorroro://lesson_images_preview?id=:{id}")
class LessonImagesPreviewActivity : ImagePreviewGridActivity() {
    /**
     * Read lazily, on first use, from the "id" extra that the route's id placeholder fills. If the
     * extra is absent this is null, and the null is passed on to getLessonDetail as is.
     */
    private val lessonId: String? by unsafeLazy { intent?.getStringExtra("id") }
    override fun buildImageCollectionObservable(): Observable<List<ImageCollectionModel>> =
            RxRetrofit.Builder.newBuilder(this)
                    .setReadCacheOption(993)
                    .build()
                    .load(SchoolApi.getLessonDetail(lessonId))
                    .flatMap(LessonImagesMapper.instance)

    override fun initTitleAndDescription() {
        title = "教学款式"
        description = "注意:本处仅显示部分教学款式"
        // The fields are assigned before the base implementation runs, so it sees these values.
        super.initTitleAndDescription()
    }
}
