/*
 * Holds a discussion with null-safe getters and two field lists: the special one leaves out author
 * and content, and the full one adds both.
 */
package com.cytevan.core.business_center.models.community

import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.KtBaseModel
import com.cytevan.core.business_center.models.UserModel

class DiscussionModel : KtBaseModel() {

    /**
     * A null author yields a new empty UserModel on every read, so edits to it are lost.
     */
    var author: UserModel? = null
        get() = field ?: UserModel()

    var content: String? = null
        get() = field.orEmpty()

    var cover: ImageCollectionModel? = null
        get() = field ?: ImageCollectionModel()

    var hot: Int? = null
        get() = field ?: 0

    var id: String? = null
        get() = field.orEmpty()

    var title: String? = null
        get() = field.orEmpty()

    override fun tofieldSpecialString(): String {
        // Both lists expand cover from the image model's full field list.
        val coverFields = "cover".getChildFields(ImageCollectionModel::class.java.tofieldToString())
        return "$coverFields,id,title,hot"
    }

    override fun tofieldString(): String {
        val authorFields = "author".getChildFields(UserModel::class.java.tofieldToString())
        val coverFields = "cover".getChildFields(ImageCollectionModel::class.java.tofieldToString())
        return "$authorFields,$coverFields,id,title,content,hot"
    }
}
