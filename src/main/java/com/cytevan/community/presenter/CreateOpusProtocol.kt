/*
 * Defines the contract for creating an opus. The presenter publishes the image, text, tags and
 * optional special id, and the View gets either a ShareModel on success or a failure callback with
 * no details.
 */
package com.cytevan.community.presenter

import com.cytevan.core.business_center.models.ShareModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

class CreateOpusProtocol {

    interface View : BaseView {

        fun onCreateOpusSuccess(shareModel: ShareModel)

        fun onCreateOpusFail()

    }

    interface Presenter : BasePresenter {

        fun createOpus(imagePath: String, content: String?, tags: List<String>, specialId: String?)

        fun needShareWechat(): Boolean

        fun setShareWechatSetting(needShare: Boolean)
    }

}
