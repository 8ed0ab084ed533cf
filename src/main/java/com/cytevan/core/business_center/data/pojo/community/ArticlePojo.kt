/*
 * Models a community article with its content link, tags, cover, author, share entity, engagement
 * counters and recommended articles.
 */
package com.cytevan.core.business_center.data.pojo.community

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.models.UserModel

/**
 * Every property has a default except viewCount, so each constructor call must pass viewCount. The
 * collected and praised flags default to false and the counters to zero. recommendArticles nests
 * ArticlePojo itself, so recommendations can carry their own recommendations.
 */
data class ArticlePojo(val id: Int = 0,
                       val title: String? = null,
                       val summary: String? = null,
                       val contentUrl: String? = null,
                       val tags: List<String>? = null,
                       val cover: ImageCollectionModel? = null,
                       val collected: Boolean = false,
                       val collectCount: Int = 0,
                       val praised: Boolean = false,
                       val praiseCount: Int = 0,
                       val snsShareEntity: ShareEntityModel? = null,
                       val author: UserModel? = null,
                       val recommendArticles:List<ArticlePojo>? = null,
                       val viewCount : Int,
                       val goodsCount: Int = 0,
                       val sceneInfo: ArticleSceneInfoPojo? = null,

) : BasePojo()
