/*
 * Implements CommunityDataSource by calling CommunityApi and wrapping each returned Observable
 * with a BaseRepository helper. Every read passes a field-selection string from the companion,
 * which names the fields and image variants (width, webp format) the server returns. Several
 * selections are built from others: ARTICLE embeds ARTICLE_LIST for its recommended articles, and
 * NAVIGATOR_GROUPS_FIELDS wraps the newest-group fields in a list[] selector. Editing an inner
 * string therefore changes every query built on it. Collect, praise and their deletions send only
 * ids and need no field string.
 */
package com.cytevan.core.business_center.data.repository.community

import android.content.Context
import com.cytevan.core.business_center.data.net.community.CommunityApi
import com.cytevan.core.business_center.data.pojo.community.ArticlePojo
import com.cytevan.core.business_center.model.pojo.community.SpecialSlotsPojo
import com.cytevan.core.business_center.models.FeedModel
import com.cytevan.core.business_center.models.NavigatorGroupModel
import com.cytevan.core.business_center.models.base.BaseModel
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import rx.Observable

/**
 * A different CommunityApi can be passed to the constructor, which replaces the one from
 * CommunityApi.Factory.get().
 */
class CommunityRepository(context: Context, private val service: CommunityApi = CommunityApi.Factory.get()) : BaseRepository(context), CommunityDataSource {

    companion object Field : BaseField() {

        /**
         * Used on its own by getCollectedArticle and also embedded in ARTICLE, with covers
         * requested at width 200 in webp.
         */
        val ARTICLE_LIST = "{id,title,summary,viewCount,tags,cover{m(w:200,format:\"webp\"){url}}}"
        /**
         * The $ARTICLE_LIST interpolation makes recommendArticles return the same fields as the
         * collected-article list.
         */
        val ARTICLE = "{id,goodsCount,title,collected,collectCount,praised,contentUrl,praiseCount,tags,snsShareEntity{shareEntityId,title,text,imageUrl,weapp{weappId,path,imageUrl,weappType},extraActions{name,type,icon,data},linkUrl},author{uid,nickname,avatar{m(w:160,format:\"webp\"){url}}},recommendArticles$ARTICLE_LIST,sceneInfo{newShopSample{articleId,shopName,userName,avatar(w:160,format:\"webp\"){url},area,location{province,city},images{m(w:1080,format:\"webp\"){url}}}}}"
        /**
         * Built by BaseModel helpers from FeedModel::class.java and nested under list[], so the
         * selection follows that model's fields rather than a literal.
         */
        val GET_FEEDS: String = BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(FeedModel::class.java))
        val RECOMMEND_GOODS = "{goodsId,preview{cover,name},priceInfo{mallPrice,salePrice}}"

        /**
         * Falls back to an empty string when toFieldStringForMJLInfo returns null. Both
         * navigator-group queries then get that empty selection.
         */
        val NAVIGATOR_GROUP_NEWEST_FIELDS: String = NavigatorGroupModel.toFieldStringForMJLInfo() ?: ""
        /**
         * Companion properties initialise in declaration order, so this line must stay below
         * NAVIGATOR_GROUP_NEWEST_FIELDS or it would read that value before it is set.
         */
        val NAVIGATOR_GROUPS_FIELDS: String = BaseModel.getChildFields("list[]", NAVIGATOR_GROUP_NEWEST_FIELDS)

        /**
         * getImageSize comes from BaseField, which the companion extends. The two cover selections
         * pass true as the third argument, while background_color uses the two-argument form.
         */
        val GET_SPECIAL_SLOTS_OPUS_HOT: String = "{app_route,id,title,sub_title,publish_time,app_route,cover(${getImageSize(0.5f,640,true)}){url,width,height},background_color(${getImageSize(0.5f,640)}){url,width,height},special{id,name,cover(${getImageSize(0.5f,640,true)}){url,width,height},description,sns_share_entity,activity_description,opus_count,activity_end_time}}"
    }

    override fun getArticle(articleId: Int): Observable<ArticlePojo> = loadSchedulable(service.getArticle(articleId, ARTICLE))

    override fun postArticleCollect(articleId: String): Observable<Void> = loadSchedulable(service.postArticleCollect(articleId))

    override fun postArticlePraise(articleId: String): Observable<Void> = loadSchedulable(service.postArticlePraise(articleId))

    override fun deleteArticleCollect(articleId: String): Observable<Void> = loadSchedulable(service.deleteArticleCollect(articleId))

    override fun deleteArticlePraise(articleId: String): Observable<Void> = loadSchedulable(service.deleteArticlePraise(articleId))

    override fun postOpusCollect(ids: String): Observable<Void> = loadSchedulable(service.postCollectOpus(ids))

    override fun deleteOpusCollect(ids: String): Observable<Void> = loadSchedulable(service.deleteCollectOpus(ids))

    override fun getArticleRecommendGoods(articleId: Int): Observable<List<GoodsModel>> = loadSchedulable(service.getArticleRecommendGoods(articleId, RECOMMEND_GOODS))

    override fun getCollectedArticle(offset: Int, pageSize: Int): Observable<List<ArticlePojo>> = loadSchedulable(service.getCollectedArticle(offset, pageSize, ARTICLE_LIST))

    /**
     * Feeds and navigator groups select their fields under list[] and go through
     * loadV1ListSchedulable rather than loadSchedulable.
     */
    override fun getFeeds(channelId: String, offset: Int, pageSize: Int): Observable<List<FeedModel>> = loadV1ListSchedulable(service.getFeeds(channelId, offset, pageSize, GET_FEEDS))

    /**
     * This is the only call in the repository that turns on useCache and delayCacheTime.
     */
    override fun getNavigatorGroups(offset: Int, pageSize: Int): Observable<List<NavigatorGroupModel>> = loadV1ListSchedulable(service.getNavigatorGroups(offset,pageSize, NAVIGATOR_GROUPS_FIELDS), useCache = true, delayCacheTime  = true)

    /**
     * The caller's schedulersAsync is passed by name to loadSchedulable.
     */
    override fun getNavigatorGroupsNewest(schedulersAsync: Boolean): Observable<NavigatorGroupModel> = loadSchedulable(service.getNavigatorGroupsNewest(NAVIGATOR_GROUP_NEWEST_FIELDS), schedulersAsync = schedulersAsync)

    override fun getSpecialSlotsOpusHot(): Observable<List<SpecialSlotsPojo>> = loadSchedulable(service.getSpecialSlotsOpusHot(
        GET_SPECIAL_SLOTS_OPUS_HOT
    ))

}
