/*
 * Loads the first page of a sub-category and decides from the shape of the response whether the
 * view should build a single-tab or multi-tab layout. A loading indicator is shown on start and
 * dismissed on completion or error. The subscription is held in compositeSubscription.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.mall.network.MallApi

class SubCategoryPresenter(view: SubCategoryProtocol.View) : BasePresenterImpl<SubCategoryProtocol.View>(view), SubCategoryProtocol.Presenter {

    override fun loadFirstPageData(id: String) {
        val subscription1 = RxRetrofit.Builder.newBuilder(context).build()
                .load(MallApi.getSubResource(id))
                .compose(RxHelper.applySchedule())
                .subscribe(object : RxSubscriber<List<ResourceSlotModel>>() {
                    override fun onComplete() {
                        super.onComplete()
                        view.dismissLoading()
                    }

                    override fun onStart() {
                        super.onStart()
                        view.showLoading("")
                    }

                    override fun onError(customErrorCode: Int, msg: String?) {
                        super.onError(customErrorCode, msg)
                        view.dismissLoading()
                        view.showToast("请稍候再试")
                    }

                    override fun onNext(data: List<ResourceSlotModel>?) {
                        // Only the first model's type is inspected; a null or empty list falls to
                        // the else branch and shows the same toast as onError.
                        when (data?.getOrNull(0)?.type ?: "") {
                            "page" -> {
                                // Passes the whole response, not just the first model.
                                view.handleSingleTabSituation(data)
                            }
                            "version" -> {
                                val children = data?.getOrNull(0)?.children
                                // A null children list counts as size 0. Example: 3 children go to
                                // handleMultiTabSituation; 1 child, no children or null go to
                                // handleSingleTabSituation, with the list or null passed as is.
                                if ((children ?: listOf()).size > 1) {
                                    view.handleMultiTabSituation(children)
                                } else {
                                    view.handleSingleTabSituation(children)
                                }
                            }
                            else -> {
                                view.showToast("请稍候再试")
                            }
                        }
                    }
                })
        compositeSubscription.add(subscription1)

    }
}
