/*
 * Defines the contract for the tag picker used when creating an opus: loading system and user-made
 * tag groups, adding a user tag, and deleting one.
 */
package com.cytevan.community.presenter

import com.cytevan.community.model.CreateOpusTagItemModel
import com.cytevan.community.model.CreateOpusTagModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

class CreateOpusTagProtocol {
    interface View : BaseView {
        /**
         * System tags arrive as a list of groups, while user-made tags form a single group.
         */
        fun onLoadOpusTagsSuccess(system: List<CreateOpusTagModel>, ugc: CreateOpusTagModel)

        /**
         * Shared by load, post and delete failures, so the View cannot tell which operation
         * failed.
         */
        fun onLoadFail()

        fun onPostUgcTagSuccess(item: CreateOpusTagItemModel)

        fun onDeleteUgcTagSuccess()

    }

    interface Presenter : BasePresenter {

        fun loadOpusTags()

        fun postUgcTag(nameTag: String)

        fun deleteUgcTag(id: String)
    }
}
