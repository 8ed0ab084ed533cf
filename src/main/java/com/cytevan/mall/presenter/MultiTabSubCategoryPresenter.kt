/*
 * Fetches the sub-category navigation for a resource slot and turns it into tabs for
 * MultiTabSubCategoryProtocol.View. One subscriber shows loading on start and dismisses it on
 * completion. It shows a retry-later toast on error or when no tabs result.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.business_center.models.slot.ResourceTabBean
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.mall.network.MallApi

/**
 * 多tab子分类presenter
 */
class MultiTabSubCategoryPresenter(view: MultiTabSubCategoryProtocol.View) :
        BasePresenterImpl<MultiTabSubCategoryProtocol.View>(view), MultiTabSubCategoryProtocol.Presenter {

    override fun loadNav(resourceSlotId: String) {
        val subscription = RxRetrofit.Builder.newBuilder(context)
                .build().load<BaseBean<List<ResourceSlotModel>>, List<ResourceSlotModel>>(MallApi.loadSubResourceNav(resourceSlotId))
                .compose<List<ResourceSlotModel>>(RxHelper.applySchedule())
                .subscribe(object : RxSubscriber<List<ResourceSlotModel>>() {
                    override fun onComplete() {
                        super.onComplete()
                        view.dismissLoading()
                    }

                    override fun onError(customErrorCode: Int, msg: String?) {
                        super.onError(customErrorCode, msg)
                        XLogUtil.log().i("loadNav onError")
                        view.showToast("请稍候再试")
                    }

                    override fun onStart() {
                        super.onStart()
                        view.showLoading("")
                    }

                    override fun onNext(data: List<ResourceSlotModel>?) {
                        XLogUtil.log().i("loadNav onNext")
                        // Only children of the first slot become tabs: each id is turned into a
                        // string with toString, and a null title becomes an empty name. Null data,
                        // an empty list or null children all end as an empty list. Example: one
                        // slot with a single child of id 5 and null title gives one tab with id
                        // "5" and an empty name.
                        val tabData = data?.getOrNull(0)?.children?.orEmpty()?.map {
                            val tab = ResourceTabBean()
                            tab.id = it.id.toString()
                            tab.name = it.title.orEmpty()
                            return@map tab
                        } ?: emptyList()

                        // An empty tab list shows the same toast as a failed request, and
                        // onLoadingNavSuccess is not called.
                        if (tabData.isNotEmpty()) {
                            view.onLoadingNavSuccess(tabData)
                        } else {
                            view.showToast("请稍候再试")
                        }
                    }
                })
        compositeSubscription.add(subscription)
    }
}
