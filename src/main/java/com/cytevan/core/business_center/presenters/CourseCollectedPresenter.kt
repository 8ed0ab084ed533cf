/*
 * Loads collected courses page by page from UserDataSource and maps each one to a
 * CollectedContentBean. It keeps an accumulated list and pushes the whole list to a ListProtocol
 * view. A first load resets the offset and replaces the list, while loadMore appends to it.
 */
package com.cytevan.core.business_center.presenters

import com.cytevan.core.business_center.data.repository.UserDataSource
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.CollectedContentBean

class CourseCollectedPresenter(view: ListProtocol.View) : BasePresenterImpl<ListProtocol.View>(view), ListProtocol.Presenter {

    /**
     * Advances by 24 after each non-empty page, giving 0, then 24, then 48. An empty page leaves
     * it unchanged.
     */
    private var offset: Int = 0
    private val items: MutableList<CollectedContentBean> = mutableListOf()

    override fun loadData(loadMore: Boolean) {
        if (!loadMore) {
            offset = 0
        }

        UserDataSource.get().getUserCollectCourses(offset).doOnNext {
            if (it.isNotEmpty()) {
                offset += 24
            }
        }.map {
            // Nullable course fields, including nested cover and author data, fall back to empty
            // strings so the bean always gets text. The counts and create_time pass through
            // unchanged.
            it.map { course ->
                CollectedContentBean(
                    course.course_id ?: "",
                    course.title ?: "",
                    course.comment_count,
                    course.create_time,
                    course.view_count,
                    course.summary ?: "",
                    course.front_cover?.m?.url ?: "",
                    course.author?.nickname ?: "",
                    course.author?.avatar?.m?.url ?: "",
                    course.author?.uid ?: "",
                    course.author?.verified_type ?: ""
                )
            }}
            .serviceSubscribeBy(
                onNext = {
                    if (!loadMore) {
                        items.clear()
                    }

                    items.addAll(it)
                    view.onLoadingListSuccess(items)
                },
                onError = { _, _ ->
                    if (!loadMore) {
                        // Only a failed first load shows not-found; a failed load-more keeps the
                        // current list on screen.
                        view.onLoadingDataNotFound()
                    }
                },
                onComplete = {
                    view.finishLoading()
                })
    }
}
