/*
 * Holds one article's display data as an immutable value: text fields, cover, collect and praise
 * flags and counts, author, sharing data and recommended articles, serializable through
 * BaseEntity.
 */
package com.cytevan.core.business_center.model.entity

import com.cytevan.core.business_center.data.pojo.community.ArticlePojo
import com.cytevan.core.business_center.data.pojo.community.ArticleSceneInfoPojo
import com.cytevan.core.business_center.model.pojo.BaseEntity
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.models.UserModel

/**
 * Every parameter has a default, so a no-argument instance is valid, with nullable fields null,
 * counts zero and flags false.
 */
data class ArticleEntity(
        val id: String?=null,
        val title: String?=null,
        val summary: String?=null,
        val contentUrl:String?=null,
        val tags:List<String>?=null,
        val cover:ImageCollectionModel?=null,
        val collected:Boolean = false,
        val collectCount:Int = 0,
        val praised:Boolean = false,
        val praiseCount:Int = 0,
        val snsShareEntity: ShareEntityModel? = null,
        val author: UserModel? = null,
        val recommendArticles: List<ArticlePojo>? = null,
        val viewCount:Int= 0,
        val goodsCount:Int= 0,
        val sceneInfo: ArticleSceneInfoPojo? = null
) :
        BaseEntity()
