package com.cytevan.mall.model.repository.datasource

import com.cytevan.mall.model.pojo.SystemMessagePojo
import com.cytevan.mall.model.pojo.VipCoursePojo
import rx.Observable

/**
 * <p>
 * 其他数据
 */
interface OtherDataSource {

    /**
     * 获取系统消息
     */
    fun getMsgList(type:String,offset:Int): Observable<List<SystemMessagePojo>>

    /**
     * 获取vip课程
     */
    fun getVipCourseList(): Observable<List<VipCoursePojo>>

}
