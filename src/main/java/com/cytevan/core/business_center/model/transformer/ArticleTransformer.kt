/*
 * Turns one article pojo into the ordered list of typed view models for the new-style article
 * detail screen: an optional shop head, then content, then the action bar, then a recommendations
 * header and the recommended article items. As an RxJava Func1, it is meant to be passed to map,
 * so a null article produces an empty list rather than an error. The list order is the display
 * order.
 */
package com.cytevan.core.business_center.model.transformer

import com.cytevan.core.business_center.data.pojo.community.ArticlePojo
import com.cytevan.core.business_center.model.bean.ArticleActionBean
import com.cytevan.core.business_center.model.bean.ArticleContentBean
import com.cytevan.core.business_center.model.bean.ArticleHeadBean
import com.cytevan.core.business_center.model.bean.ShopBean
import com.cytevan.core.business_center.model.bean.UserBean
import com.cytevan.core.business_center.model.bean.toNewShopArticleBean
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import rx.functions.Func1

/**
 * @Title  : 新版文章详情转换器
 * @Description : 封装了多个数据单元，如shopBean,
 */
class ArticleTransformer: Func1<ArticlePojo?, List<TypeViewModel>>{
    override fun call(articlePojo: ArticlePojo?): List<TypeViewModel> {
        val dataList = mutableListOf<TypeViewModel>()
        articlePojo?.let {
            // The head item is added only when newShopSample exists and has at least one image.
            // Otherwise the list starts with the content item.
            it.sceneInfo?.newShopSample?.takeIf { newShopSample->!newShopSample.images.isNullOrEmpty() }?.apply {
                // Area 80 becomes "80㎡", and zero or negative area becomes "". The address puts
                // two spaces between province and city, so when both are missing it is just those
                // two spaces.
                dataList.add(
                    ArticleHeadBean(
                        id = articleId.toString(),
                        imageCount = images?.size ?: 0,
                        images = images?: emptyList(),
                        shop = ShopBean(
                            name = shopName ?: "",
                            area = if(area > 0) "${area}㎡" else "",
                            address = "${location?.province ?: ""}  ${location?.city ?: ""}",
                            shopHostName = userName ?: "",
                            shopHostAvatar = avatar?.url ?: ""
                        )
                    )
                )
            }
            // Content and action items are added whenever the article is non-null. Missing text
            // fields fall back to "".
            dataList.add(
                ArticleContentBean(
                    title = it.title ?: "",
                    user = UserBean(
                        uid = it.author?.uid ?: "",
                        name = it.author?.nickname ?: "",
                        avatar = it.author?.avatar?.m?.url ?: ""
                    ),
                    contentUrl = it.contentUrl ?: ""
                )
            )
            // showLabel is true only when tags is non-null and non-empty, and labelList then holds
            // those same tags.
            dataList.add(
                ArticleActionBean(
                    id = it.id,
                    praiseCount = it.praiseCount,
                    praised = it.praised,
                    collectCount = it.collectCount,
                    collected = it.collected,
                    showLabel = !it.tags.isNullOrEmpty(),
                    labelList = it.tags ?: emptyList()
                )
            )
            // This separator item, with itemViewType 3, comes before the recommendations only when
            // there is at least one, so no empty header is shown.
            if(!it.recommendArticles.isNullOrEmpty()) {
                dataList.add(TypeViewModel(itemViewType = 3))
            }
            // A null recommendation list adds nothing, and each recommended pojo becomes one item
            // in the same order.
            dataList.addAll(it.recommendArticles?.map {pojo -> pojo.toNewShopArticleBean()} ?: emptyList())
        }
        return dataList
    }
}
