/*
 * Defines the contract between a group topic list screen and its presenter. The presenter loads a
 * group's topics by ID with an Update mode and holds the row models and video beans the view
 * reads. It also sends follow, praise and collect changes, and the view learns whether a load
 * succeeded or failed.
 */
package com.cytevan.community.presenter

import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update

class GroupTopicListProtocol {
    interface View: BaseView {
        fun submitSource()
        fun onLoadTopicsSuccess()
        fun onLoadTopicsFail()
    }

    interface Presenter: BasePresenter {
        fun getDataList(): MutableList<TypeViewModel>
        fun getSvideoBeanList(): List<SvideoBean>
        fun loadTopics(groupId:String, updateType: Update)
        fun deleteFollow(userId:String)
        fun postFollow(userId:String)
        fun deletePraise(topicId: String)
        fun postPraise(topicId: String)

        fun deleteCollect(topicId: String)
        fun postCollect(topicId: String)

    }

}
