/*
 * Converts the tag response pojo into view models. Every system group and the ugc group become
 * CreateOpusTagModel instances holding CreateOpusTagItemModel children. A missing list becomes
 * empty and a missing name becomes blank, so consumers need no null checks on these.
 */
package com.cytevan.community.presenter

import com.cytevan.community.data.pojo.OpusTagPojo
import com.cytevan.community.model.CreateOpusTagItemModel
import com.cytevan.community.model.CreateOpusTagModel
import com.cytevan.community.model.OpusTagGroupModel

import rx.functions.Func1

internal object OpusTagGroupMapper : Func1<OpusTagPojo, OpusTagGroupModel> {
    override fun call(pojo: OpusTagPojo): OpusTagGroupModel {
        val groupModel = OpusTagGroupModel()
        // When the response has no system groups, the result is an empty list rather than null.
        val systemGroup = pojo.system ?: emptyList()
        groupModel.system = systemGroup.mapTo(mutableListOf()) {
            val model = CreateOpusTagModel()
            model.groupName = it.name ?: ""
            // This is copied as is, whereas the ugc group below falls back to 0 when absent.
            model.selectableChildrenCount = it.selectableChildrenCount

            model.tags = (it.tags ?: emptyList()).mapTo(mutableListOf()) {
                val itemModel = CreateOpusTagItemModel()
                itemModel.name = it.name ?: ""
                // The id is copied unchanged, with no fallback, unlike the name.
                itemModel.id = it.id
                itemModel
            }
            model
        }

        val ugcGroup = pojo.ugc
        // A ugc model is always built. If pojo.ugc is null, the result has a blank name, a count
        // of 0 and an empty tag list.
        groupModel.ugc = CreateOpusTagModel().apply {
            this.groupName = ugcGroup?.name ?: ""
            this.selectableChildrenCount = ugcGroup?.selectableChildrenCount ?: 0
            this.tags = (ugcGroup?.tags ?: emptyList()).mapTo(mutableListOf()) {
                val itemModel = CreateOpusTagItemModel()
                itemModel.name = it.name ?: ""
                itemModel.id = it.id
                itemModel
            }
        }
        return groupModel
    }
}
