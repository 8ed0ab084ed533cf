/*
 * Declares the community data operations, each returned as an RxJava 1 Observable. They cover
 * fetching an article, collecting or praising articles and opus items and undoing those actions,
 * recommended goods, paged collected articles, feeds, navigator groups and hot special slots. The
 * companion Factory is a Provider whose create builds a CommunityRepository on the application
 * context, so callers get the implementation through the Provider.
 */
package com.cytevan.core.business_center.data.repository.community

import com.cytevan.core.business_center.data.pojo.community.ArticlePojo
import com.cytevan.core.business_center.model.pojo.community.SpecialSlotsPojo
import com.cytevan.core.business_center.models.FeedModel
import com.cytevan.core.business_center.models.NavigatorGroupModel
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

interface CommunityDataSource {
    fun getArticle(articleId: Int): Observable<ArticlePojo>

    fun postArticleCollect(articleId: String): Observable<Void>

    fun postArticlePraise(articleId: String): Observable<Void>

    fun deleteArticleCollect(articleId: String): Observable<Void>

    fun deleteArticlePraise(articleId: String): Observable<Void>

    fun postOpusCollect(ids: String): Observable<Void>

    fun deleteOpusCollect(ids: String): Observable<Void>

    fun getArticleRecommendGoods(articleId: Int): Observable<List<GoodsModel>>

    /**
     * The default page size of 24 is declared only here; the overriding functions in
     * CommunityRepository inherit it and must not repeat it, so callers may omit pageSize in all
     * three paged calls.
     */
    fun getCollectedArticle(offset: Int, pageSize: Int = 24): Observable<List<ArticlePojo>>

    fun getFeeds(channelId: String, offset: Int, pageSize: Int = 24): Observable<List<FeedModel>>

    fun getNavigatorGroups(offset: Int, pageSize: Int = 24): Observable<List<NavigatorGroupModel>>

    /**
     * CommunityRepository forwards this flag unchanged to the schedulersAsync argument of
     * loadSchedulable.
     */
    fun getNavigatorGroupsNewest(schedulersAsync: Boolean): Observable<NavigatorGroupModel>

    fun getSpecialSlotsOpusHot(): Observable<List<SpecialSlotsPojo>>

    companion object Factory: Provider<CommunityDataSource>() {

        // The service argument is left at its default, so the repository gets its CommunityApi
        // from CommunityApi.Factory.get().
        override fun create(): CommunityDataSource {
            return CommunityRepository(AppContextHelper.getContext())
        }
    }
}
