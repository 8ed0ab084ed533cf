/*
 * Maps a list of group pojos to community group beans and emits the whole list as one Observable
 * item. A null list emits an error with message "NULL", while an empty list emits an empty list.
 */
package com.cytevan.core.business_center.model.transformer

import com.cytevan.core.business_center.model.pojo.community.GroupPojo
import com.cytevan.core.business_center.model.view_model.community.CommunityGroupBean
import rx.Observable
import rx.functions.Func1

/**
 * @Title  : 社区群组列表转换器
 * @Description :
 */
class CommunityGroupBeansTransformer :
    Func1<List<GroupPojo>?, Observable<List<CommunityGroupBean>>> {
    override fun call(groupPojos: List<GroupPojo>?): Observable<List<CommunityGroupBean>> {
        groupPojos?.map {
            val communityGroupBean = CommunityGroupBean()
            // When name, icon or group_id is null, toString() stores the text "null" here, not an
            // empty string.
            communityGroupBean.name = it.name.toString()
            communityGroupBean.icon = it.icon.toString()
            communityGroupBean.topicCount = it.topic_count
            communityGroupBean.groupId = it.group_id.toString()
            communityGroupBean.updateCount = it.update_count
            communityGroupBean
        }?.let {
            return Observable.just(it)
        } ?: run {
            return Observable.error(Throwable("NULL"))
        }
    }
}
