/*
 * Builds the course category screen by zipping two requests, hot categories and the full category
 * tree, into one list of view models. Each request turns its own error into an empty list, so the
 * zip still emits even if one source fails. Hot categories become a single image row placed first,
 * and each main category with sub-categories becomes a tag list. The result reaches the view
 * through the RxHelper schedulers, and the subscription is held in compositeSubscription.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.data.repository.education.CourseDataSource
import com.cytevan.core.business_center.model.pojo.education.CourseCategoryPojo
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.education.view.adapter.CourseCategoryImageItemViewModel
import com.cytevan.education.view.adapter.CourseCategoryImageListViewModel
import com.cytevan.education.view.adapter.CourseCategoryTagItemViewModel
import com.cytevan.education.view.adapter.CourseCategoryTagListViewModel
import rx.Observable
import rx.functions.Func2

class CourseCategoryPresenter(view: CourseCategoryProtocol.View) : CourseCategoryProtocol.Presenter, BasePresenterImpl<CourseCategoryProtocol.View>(view) {
  private val courseDataSource:CourseDataSource = CourseDataSource.Factory.get()

  /**
   * Missing image URL or name become empty strings rather than nulls.
   */
  private val imageItemMapper: (CourseCategoryPojo) -> CourseCategoryImageItemViewModel = {
    CourseCategoryImageItemViewModel(
            id = it.id,
            imageUrl = it.image?.m?.url ?: "",
            name = it.name ?: "")
  }

  private val tagItemListMapper: (CourseCategoryPojo) -> CourseCategoryTagListViewModel = { categoryPojo: CourseCategoryPojo ->
    CourseCategoryTagListViewModel(
            id = categoryPojo.id,
            categoryParentName = categoryPojo.name ?: "",
            categories = ArrayList<CourseCategoryTagItemViewModel>().apply {
              // Sub-categories with a null or blank name are dropped, and each kept one carries
              // its parent's id and name; a parent with three sub-categories, one blank, yields
              // two tag items.
              categoryPojo.sub_categories?.asSequence()?.filter { !it.name.isNullOrBlank() }?.forEach {
                this.add(CourseCategoryTagItemViewModel(
                        parentId = categoryPojo.id,
                        parentName = categoryPojo.name ?: "",
                        id = it.id,
                        name = it.name ?: ""))
              }
            })
  }

  // Errors fall back to an empty list so the zipped result still emits
  private fun buildCourseCategoriesObservable(): Observable<List<CourseCategoryPojo>> {
    return courseDataSource.getCourseCategories().onErrorResumeNext {
      Observable.just(mutableListOf())
    }
  }

  private fun buildHotCourseCategoriesObservable(): Observable<List<CourseCategoryPojo>> {
    // Fetches hot categories from offset 0 and, like the main request, replaces any error with an
    // empty list.
    return courseDataSource.getHotCourseCategoriesWithoutLimit(HOT_COURSE_CATEGORY_OFFSET).onErrorResumeNext { Observable.just(mutableListOf()) }
  }

  companion object {
    const val HOT_COURSE_CATEGORY_LIMIT = 9
    const val HOT_COURSE_CATEGORY_OFFSET = 0
  }

  override fun loadCoursesCategories() {
    val subscription = Observable.zip(
            buildHotCourseCategoriesObservable(),
            buildCourseCategoriesObservable(),
            Func2 { hotCategoryDataArray: List<CourseCategoryPojo>, mainCategoryDataArray: List<CourseCategoryPojo> ->

              val resultDataSource: MutableList<TypeViewModel> = ArrayList()

              val hotCategoriesData = hotCategoryDataArray.map(imageItemMapper)
              // With no hot categories no image row is added, so the first tag list sits at
              // position 0.
              if (hotCategoriesData.isNotEmpty()) {
                resultDataSource.add(CourseCategoryImageListViewModel(hotCategoriesData))
              }

              // Main categories whose sub_categories are null or empty are skipped, since they
              // would produce empty tag lists.
              resultDataSource.addAll(
                      mainCategoryDataArray
                              .asSequence()
                              .filter { it.sub_categories?.isNotEmpty() ?: false }
                              .map(tagItemListMapper))

              resultDataSource
            })
            .compose(RxHelper.applySchedule())
            .serviceSubscribeBy(
                    onNext = {
                      view.onLoadingDataSuccess(it)
                    }, onServerFailure = { _, _->
              view.onLoadingDataFailure()
            })
    // With a null compositeSubscription the subscription is not tracked.
    compositeSubscription?.add(subscription)
  }
}
