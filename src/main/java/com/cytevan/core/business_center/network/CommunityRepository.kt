/*
 * Supplies community feed and featured-opus data as Observables by calling the V1 and V3 community
 * services with fixed field selectors. One process-wide instance is built lazily from the app
 * context. Its services default to middleware objects when XCompat.isKotlinProxyConflict() is
 * true, and to ServiceFactory-created proxies otherwise. Each method passes a Field string to its
 * service and wraps the call with one of BaseRepository's loaders.
 */
package com.cytevan.core.business_center.network

import android.content.Context
import com.cytevan.core.business_center.model.pojo.community.SpecialSlotsPojo
import com.cytevan.core.business_center.models.FeedModel
import com.cytevan.core.business_center.models.base.BaseModel
import com.cytevan.core.business_center.network.apis.CommunityV1ApiService
import com.cytevan.core.business_center.network.apis.CommunityV3ApiService
import com.cytevan.core.business_center.network.proxy.CommunityV1ApiMiddleware
import com.cytevan.core.business_center.network.proxy.CommunityV3ApiMiddleware
import com.cytevan.core.business_center.network.sources.CommunityDataSource
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

class CommunityRepository constructor(
    context: Context,
    private val serviceV1: CommunityV1ApiService = if(XCompat.isKotlinProxyConflict()) CommunityV1ApiMiddleware() else ServiceFactory.getInstance().create(CommunityV1ApiService::class.java),
    private val serviceV3: CommunityV3ApiService = if(XCompat.isKotlinProxyConflict()) CommunityV3ApiMiddleware() else ServiceFactory.getInstance().createV3(CommunityV3ApiService::class.java)
): BaseRepository(context),CommunityDataSource {

    companion object {
        @JvmStatic
        fun get(): CommunityRepository = communityRepositoryLazy.value

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls to get() still build
         * a single repository.
         */
        private val communityRepositoryLazy:Lazy<CommunityRepository> = lazy {
            CommunityRepository(
                context = AppContextHelper.getContext()
            )
        }
    }

    override fun getFeeds(channelId: String, offset: Int): Observable<List<FeedModel>> {
        // V1 list responses go through loadV1List rather than load. The page size is fixed at 24
        // whatever the caller needs.
        return loadV1List(service = serviceV1.getFeeds(channelId = channelId,offset = offset, pageSize = 24,fields = Field.GET_FEEDS))
    }

    override fun getSpecialSlotsOpusHot(): Observable<List<SpecialSlotsPojo>> {
        // The V3 call goes through plain load with the special-slots selector and takes no paging
        // arguments.
        return load(serviceV3.getSpecialSlotsOpusHot(Field.GET_SPECIAL_SLOTS_OPUS_HOT))
    }

    object Field : BaseField() {
        private val specialSlotsFields = "{app_route,id,title,sub_title,publish_time,app_route,cover(${getImageSize(0.5f,640,true)}){url,width,height},background_color(${getImageSize(0.5f,640)}){url,width,height},special{id,name,cover(${getImageSize(0.5f,640,true)}){url,width,height},description,sns_share_entity,activity_description,opus_count,activity_end_time}}"
        /**
         * This is built once, when Field is first used, from FeedModel's class via BaseModel
         * helpers, and nested under list[].
         */
        private val feedsFields = BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(FeedModel::class.java))

        //社区信息流
        val GET_FEEDS: String
            get() = feedsFields

        //优秀作品
        val GET_SPECIAL_SLOTS_OPUS_HOT: String
            get() = specialSlotsFields
    }


}
