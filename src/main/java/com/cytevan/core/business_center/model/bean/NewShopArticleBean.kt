/*
 * An article list item tagged with view type 10000 through TypeViewModel. Only id is required; the
 * other fields default to empty or zero.
 */
package com.cytevan.core.business_center.model.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class NewShopArticleBean(
    val id: String,
    val title: String = "",
    val summary: String = "",
    val viewCount: Int = 0,
    val cover: String = "",
    val route: String = "",
    val labelList: List<String> = arrayListOf(),
) : TypeViewModel(VIEW_TYPE) {
    companion object {
        const val VIEW_TYPE = 10000
    }
}
