/*
 * Implements OtherDataSource with two remote services. serviceV1 supplies the paged system-message
 * list through loadV1List, and serviceV3 supplies the VIP course list through load. Each request
 * also sends a field string from Field, which lists the attributes the reply should contain. Both
 * services can be swapped through the constructor.
 */
package com.cytevan.mall.model.repository

import android.content.Context
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.utils.XCompat
import com.cytevan.mall.model.pojo.SystemMessagePojo
import com.cytevan.mall.model.pojo.VipCoursePojo
import com.cytevan.mall.model.repository.datasource.OtherDataSource
import com.cytevan.mall.model.repository.service.OtherService
import com.cytevan.mall.network.proxy.OtherV1ApiMiddleware
import com.cytevan.mall.network.proxy.OtherV3ApiMiddleware
import rx.Observable

/**
 * <p>
 * 其他数据仓库
 */
class OtherRepository @JvmOverloads constructor(
    context: Context,
    private var serviceV1: OtherService = when {
        /**
         * When XCompat.isKotlinProxyConflict() returns true, a middleware object replaces the
         * ServiceFactory-built V1 service. Both implement OtherService, so the calls below work
         * the same either way.
         */
        XCompat.isKotlinProxyConflict() -> OtherV1ApiMiddleware()
        else -> ServiceFactory.getInstance().create(OtherService::class.java)
    },
    private var serviceV3: OtherService = when {
        // Makes the same choice for the V3 slot, except that the factory path uses createV3.
        XCompat.isKotlinProxyConflict() -> OtherV3ApiMiddleware()
        else -> ServiceFactory.getInstance().createV3(OtherService::class.java)
    }
) : BaseRepository(context), OtherDataSource {


    object Field : BaseField(){
        val MSG_LIST_FIELD: String =
            "list[].title,list[].content,list[].create_time,list[].reference.app_route"
        /**
         * The front_cover part is built by calling m() from BaseField when Field is first
         * initialised, so its result is fixed into this string once.
         */
        val VIP_COURSE_LIST_FIELD: String =
            "{course_id,title,diamond_coins,is_free,front_cover{" +
                    "${m()}{url,width,height}}}"
    }

    companion object{
        @JvmStatic
        fun create(context: Context) : OtherRepository{
            return OtherRepository(context)
        }
    }

    override fun getMsgList(type: String, offset: Int): Observable<List<SystemMessagePojo>> {
        // Only type and offset change between calls. The 24 is always passed as the third
        // argument.
        return loadV1List(serviceV1.getMsgList(type,offset,24,Field.MSG_LIST_FIELD))
    }

    override fun getVipCourseList(): Observable<List<VipCoursePojo>> {
        return load(serviceV3.getVipCourseList(Field.VIP_COURSE_LIST_FIELD))
    }

}
