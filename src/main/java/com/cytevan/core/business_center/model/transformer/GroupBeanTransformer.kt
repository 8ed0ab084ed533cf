/*
 * Converts one group pojo to a GroupBean and emits it as a single Observable item. A null pojo
 * emits an error with message "NULL".
 */
package com.cytevan.core.business_center.model.transformer

import com.cytevan.core.business_center.model.pojo.community.GroupPojo
import com.cytevan.core.business_center.model.view_model.community.GroupBean
import rx.Observable
import rx.functions.Func1

/**
 * @Title  : 话题群组转换器
 * @Description :
 */
class GroupBeanTransformer : Func1<GroupPojo?, Observable<GroupBean>> {
    override fun call(groupPojo: GroupPojo?): Observable<GroupBean> {
        return groupPojo?.let {
            val groupBean = GroupBean()
            // group_id and icon default to "", but name and desc go through toString(), so a null
            // one becomes "null".
            groupBean.groupId = it.group_id ?: ""
            groupBean.title = it.name.toString()
            groupBean.icon = it.icon ?: ""
            groupBean.desc = it.desc.toString()
            groupBean.popularityUsers = it.popularity_users ?: ArrayList()
            Observable.just(groupBean)
        } ?: Observable.error(Throwable("NULL"))
    }
}
