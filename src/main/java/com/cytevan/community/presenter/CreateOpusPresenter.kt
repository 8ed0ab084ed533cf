/*
 * Publishes a user's opus. It first uploads an image, then posts the share that references the
 * uploaded image, and reports the outcome to the View. It also stores whether a post should also
 * be shared to WeChat.
 */
package com.cytevan.community.presenter

import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.ShareApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.utils.ImageUpload
import com.cytevan.core.business_center.utils.ShareUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XSharePreferencesUtil

class CreateOpusPresenter(view: CreateOpusProtocol.View) : BasePresenterImpl<CreateOpusProtocol.View>(view), CreateOpusProtocol.Presenter {

    override fun createOpus(imagePath: String, content: String?, tags: List<String>, specialId: String?) {
        // The share post runs only after the upload emits, because it needs binding.code to
        // reference the image. A failure in either step goes to onCreateOpusFail, which receives
        // neither the code nor the message.
        val subscription = ImageUpload.uploadImageObservable(context, imagePath, "share")
                .flatMap { binding ->
                    RxRetrofit.Builder.newBuilder(context).build()
                            .load(ShareApi.postShare(content, tags, binding.code, specialId))
                }
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(onSuccess = { view.onCreateOpusSuccess(it) }, onFail = { code, message -> view.onCreateOpusFail() })
        // The safe call means that when compositeSubscription is null, this subscription is not
        // tracked.
        compositeSubscription?.add(subscription)
    }

    override fun needShareWechat(): Boolean {

        // Both conditions must hold. The stored flag defaults to false, and even when it is true
        // the result is false on a device without the WeChat app installed.
        return XSharePreferencesUtil.getBoolean(KEY_SHARE_WECHAT, false) && ShareUtil.getInstance().isWXAppInstalled(context)
    }

    override fun setShareWechatSetting(needShare: Boolean) {
        XSharePreferencesUtil.putBoolean(KEY_SHARE_WECHAT, needShare)
    }

    companion object {
        /**
         * The preference key shared by needShareWechat and setShareWechatSetting.
         */
        const val KEY_SHARE_WECHAT = "circle"
    }
}
