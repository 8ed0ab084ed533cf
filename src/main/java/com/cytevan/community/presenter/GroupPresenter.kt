/*
 * Loads one group and its banner by id and forwards each result to the view. A successful group
 * load is also cached in groupBean, while the banner is only passed through.
 */
package com.cytevan.community.presenter

import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.model.transformer.GroupBeanTransformer
import com.cytevan.core.business_center.model.view_model.community.GroupBean
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy

class GroupPresenter(view:GroupProtocol.View) : BasePresenterImpl<GroupProtocol.View>(view),GroupProtocol.Presenter {

    /**
     * Holds the last successfully loaded group. A failed load leaves the previous value, and it
     * stays null until the first success.
     */
    override var groupBean: GroupBean? = null
        private set

    private val topicDataSource = TopicDataSource.Factory.get()

    override fun loadBanner(groupId: String) {

        // Only success is handled here, so this code gives the view no callback when the banner
        // request fails.
        val subscription = topicDataSource.getGroupsBanner(groupId).serviceSubscribeBy(
                onNext = {
                    view.onLoadBannerSuccess(it)
                }
        )

        compositeSubscription?.add(subscription)

    }

    override fun loadGroup(groupId: String) {

        val observable = topicDataSource.getGroup(groupId).flatMap(GroupBeanTransformer())

        val subscription = observable.serviceSubscribeBy(
                onNext = {
                    groupBean = it
                    view.onLoadGroupSuccess(it)
                },
                onServerError = {_,_->
                    view.onLoadGroupFail()
                },
                onOtherError = {
                    view.onLoadGroupFail()
                }
        )
        compositeSubscription?.add(subscription)

    }
}
