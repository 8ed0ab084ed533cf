/*
 * Loads, adds and deletes opus tags through OpusDataSource.Factory.get(). Each call maps the raw
 * result into view models and reports it to the View. Every failure, whatever the operation, is
 * reported through the same onLoadFail.
 */
package com.cytevan.community.presenter

import com.cytevan.community.data.repository.OpusDataSource
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy

class CreateOpusTagPresenter(view: CreateOpusTagProtocol.View) : BasePresenterImpl<CreateOpusTagProtocol.View>(view), CreateOpusTagProtocol.Presenter {

    override fun postUgcTag(nameTag: String) {
        // OpusTagItemMapper converts the returned pojo, so the View receives a
        // CreateOpusTagItemModel whose name is never null.
        val subscription = OpusDataSource.Factory.get().postOpusTags(nameTag)
                .map(OpusTagItemMapper)
                .serviceSubscribeBy(onSuccess = { view.onPostUgcTagSuccess(it) }, onFail = { code, message -> view.onLoadFail() })
        compositeSubscription?.add(subscription)
    }

    override fun deleteUgcTag(id: String) {
        // the delete call yields no body, so the nullable result callback is used
        val subscription = OpusDataSource.Factory.get().deleteUgcTag(id)
                .serviceSubscribeBy(onNullableSuccess = { view.onDeleteUgcTagSuccess() }, onFail = { code, message -> view.onLoadFail()})
        compositeSubscription?.add(subscription)
    }

    override fun loadOpusTags() {
        // OpusTagGroupMapper always yields a non-null system list and ugc group, so both can be
        // passed straight to the View.
        val subscription = OpusDataSource.Factory.get().getOpusTags()
                .map(OpusTagGroupMapper)
                .serviceSubscribeBy(onSuccess = { view.onLoadOpusTagsSuccess(it.system, it.ugc) }, onFail = { code, message -> view.onLoadFail() })
        compositeSubscription?.add(subscription)
    }
}
