/*
 * Holds one goods comment as shown or edited, with its goods, text, images, star rating and flags.
 */
package com.cytevan.mall.view.adapter

import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * The id goes to TypeViewModel together with a fixed 2, and rating falls back to 5 stars when not
 * given.
 */
data class GoodsCommentBean (
        /** 评论id */
        var id: String,
        /** 商品id */
        var goodsId: Int,
        /** 商品名称 */
        var goodsName: String,
        /** 商品图片 */
        var goodsCover: String,
        /** 评论id */
        var commentId: Int,
        /** 评论内容 */
        var content: String,
        /** 评论图片 */
        var images: MutableList<ImageCollectionModel>,
        /** 评论星数 */
        var rating: Float = 5f,

        var commented: Boolean,
        var editMode: Boolean,
        var showGroup: Boolean,//true，需要显示一个item

        /** 删除的图片 */
        val deleteImgIds: MutableList<String>

): TypeViewModel(2, id)
