/*
 * Exposes opus tag operations as Observables by passing each OpusApi call to the base repository's
 * load. The service is OpusApiMiddleware when XCompat reports a Kotlin proxy conflict, and a
 * ServiceFactory dynamic proxy otherwise. get() returns one lazily built instance that uses the
 * application context.
 */
package com.cytevan.community.domain.repository

import android.content.Context
import com.cytevan.community.domain.net.OpusApi
import com.cytevan.community.domain.net.OpusApiMiddleware
import com.cytevan.community.domain.pojo.OpusTagItemPojo
import com.cytevan.community.domain.pojo.OpusTagPojo
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

class OpusRepository(
        context: Context,
        private var service: OpusApi = if (XCompat.isKotlinProxyConflict()) OpusApiMiddleware() else ServiceFactory.getInstance().createDynamic(OpusApi::class.java)
) : BaseRepository(context), OpusDataSource {

    override fun postOpusTags(name: String): Observable<OpusTagItemPojo> = load(service.postOpusTags(name, Field.POST_OPUS_TAG))

    /**
     * Unlike the other calls, this one passes two extra true flags to load.
     */
    override fun getOpusTags(): Observable<OpusTagPojo>  = load(service.getOpusTags(Field.GET_OPUS_TAG), true, true)

    override fun deleteUgcTag(ids: String): Observable<Void> = load(service.deleteUgcTag(ids))


    companion object {
        private val singleton: OpusRepository by lazy {
            OpusRepository(AppContextHelper.getContext())
        }

        @JvmStatic
        fun get(): OpusRepository {
            return singleton
        }
    }

    object Field: BaseField() {
        /**
         * For ugc only tag ids and names are requested, while system categories also carry origin
         * and selectableChildrenCount.
         */
        const val GET_OPUS_TAG = "{system{id,name,origin,selectableChildrenCount,tags{id,name}},ugc{tags{id,name}}}"
        const val POST_OPUS_TAG = "{id,name}"
    }
}
